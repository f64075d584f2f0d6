/*
 * Service locator that hands out Get_XMLCfePortType clients. The no-argument getter parses the
 * built-in default address into a URL and delegates to the URL overload, which wraps that URL and
 * this service in a new binding stub.
 */
package com.miviria.www.soap.get_XMLCfe;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class Get_XMLCfeLocator extends org.apache.axis.client.Service implements Get_XMLCfe {

    public Get_XMLCfeLocator() {
    }

    // Use to get a proxy class for get_XMLCfePort
    private String get_XMLCfePort_address = "http://www.miviria.com/soap/get_XMLCfe";

    @Override
    public String getget_XMLCfePortAddress() {
        return get_XMLCfePort_address;
    }

    @Override
    public Get_XMLCfePortType getget_XMLCfePort() throws ServiceException {
        URL endpoint;
        try {
            endpoint = new URL(get_XMLCfePort_address);
        }
        catch (MalformedURLException e) {
            // A malformed default address is reported as ServiceException.
            throw new ServiceException(e);
        }
        return getget_XMLCfePort(endpoint);
    }

    @Override
    public Get_XMLCfePortType getget_XMLCfePort(URL portAddress) throws ServiceException {
        try {
            return new Get_XMLCfeBindingStub(portAddress, this);
        }
        catch (AxisFault e) {
            // If the stub constructor throws AxisFault, the caller gets null rather than an
            // exception.
            return null;
        }
    }
}
