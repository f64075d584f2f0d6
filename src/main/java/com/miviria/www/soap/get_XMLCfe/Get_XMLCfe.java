/*
 * JAX-RPC service interface that hands out the get_XMLCfe port stub, either at its configured
 * address or at a given URL.
 */
package com.miviria.www.soap.get_XMLCfe;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface Get_XMLCfe extends javax.xml.rpc.Service {
    public String getget_XMLCfePortAddress();

    public Get_XMLCfePortType getget_XMLCfePort() throws ServiceException;

    public Get_XMLCfePortType getget_XMLCfePort(URL portAddress) throws ServiceException;
}
