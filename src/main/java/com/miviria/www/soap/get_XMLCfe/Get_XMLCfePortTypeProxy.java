/*
 * Wraps the JAX-RPC stub for the get_XMLCfe port so callers can invoke it and read or change its
 * endpoint address. The stub is built from Get_XMLCfeLocator and rebuilt on demand if an earlier
 * build failed, and the endpoint field mirrors the stub's address property.
 */
package com.miviria.www.soap.get_XMLCfe;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class Get_XMLCfePortTypeProxy implements Get_XMLCfePortType {
    private String _endpoint = null;
    private Get_XMLCfePortType get_XMLCfePortType = null;
    
    public Get_XMLCfePortTypeProxy() {
        _initGet_XMLCfePortTypeProxy();
    }
    
    public Get_XMLCfePortTypeProxy(String endpoint) {
        _endpoint = endpoint;
        // The endpoint is set before init, so init applies it to the new stub rather than reading
        // the stub's default.
        _initGet_XMLCfePortTypeProxy();
    }
    
    private void _initGet_XMLCfePortTypeProxy() {
        try {
            get_XMLCfePortType = (new Get_XMLCfeLocator()).getget_XMLCfePort();
            if (get_XMLCfePortType != null) {
                // Without a preset endpoint, the stub's default address is copied back; a
                // ServiceException is swallowed, leaving the stub null.
                if (_endpoint != null)
                    ((javax.xml.rpc.Stub)get_XMLCfePortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                else
                    _endpoint = (String)((javax.xml.rpc.Stub)get_XMLCfePortType)._getProperty("javax.xml.rpc.service.endpoint.address");
            }
            
        }
        catch (ServiceException serviceException) {}
    }
    
    public String getEndpoint() {
        return _endpoint;
    }
    
    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        // With no stub yet, the stored address is applied by the next init.
        if (get_XMLCfePortType != null)
            ((javax.xml.rpc.Stub)get_XMLCfePortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        
    }
    
    public Get_XMLCfePortType getGet_XMLCfePortType() {
        if (get_XMLCfePortType == null)
            _initGet_XMLCfePortTypeProxy();
        return get_XMLCfePortType;
    }
    
    @Override
    public String getXMLCfe(String name, String documento, String terminal, String cod_Movimiento) throws RemoteException{
        if (get_XMLCfePortType == null)
            _initGet_XMLCfePortTypeProxy();
        return get_XMLCfePortType.getXMLCfe(name, documento, terminal, cod_Movimiento);
    }
    
    
}
