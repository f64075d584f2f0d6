/*
 * JAX-RPC service interface that provides the set_SetXMLCfe port stub, at its configured address
 * or at a supplied URL.
 */
package com.miviria.www.soap.set_SetXMLCfe;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface Set_SetXMLCfe extends javax.xml.rpc.Service {
    public String getset_SetXMLCfePortAddress();

    public Set_SetXMLCfePortType getset_SetXMLCfePort() throws ServiceException;

    public Set_SetXMLCfePortType getset_SetXMLCfePort(URL portAddress) throws ServiceException;
}
