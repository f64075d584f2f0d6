/*
 * Service locator for Set_SetXMLCfePortType clients. The no-argument getter turns the built-in
 * default address into a URL and delegates to the URL overload, which builds a binding stub bound
 * to that URL and to this service.
 */
package com.miviria.www.soap.set_SetXMLCfe;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class Set_SetXMLCfeLocator extends org.apache.axis.client.Service implements Set_SetXMLCfe {

    public Set_SetXMLCfeLocator() {
    }

    // Use to get a proxy class for set_SetXMLCfePort
    private String set_SetXMLCfePort_address = "http://www.miviria.com/soap/set_SetXMLCfe";

    @Override
    public String getset_SetXMLCfePortAddress() {
        return set_SetXMLCfePort_address;
    }

    @Override
    public Set_SetXMLCfePortType getset_SetXMLCfePort() throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(set_SetXMLCfePort_address);
        }
        catch (MalformedURLException e) {
            // A malformed default address surfaces as ServiceException.
            throw new ServiceException(e);
        }
        return getset_SetXMLCfePort(endpoint);
    }

    @Override
    public Set_SetXMLCfePortType getset_SetXMLCfePort(URL portAddress) throws ServiceException {
        try {
            return new Set_SetXMLCfeBindingStub(portAddress, this);
        }
        catch (AxisFault e) {
            // An AxisFault from the stub constructor yields null instead of an exception.
            return null;
        }
    }
}
