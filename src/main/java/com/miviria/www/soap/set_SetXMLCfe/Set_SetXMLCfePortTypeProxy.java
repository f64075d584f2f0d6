/*
 * Holds a lazily built JAX-RPC stub for the set_SetXMLCfe port and forwards setXMLCfe calls to it.
 * The stub comes from Set_SetXMLCfeLocator; a failed build is retried whenever the stub is needed
 * again, and the endpoint field is kept equal to the stub's address property.
 */
package com.miviria.www.soap.set_SetXMLCfe;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class Set_SetXMLCfePortTypeProxy implements Set_SetXMLCfePortType {
  private String _endpoint = null;
  private Set_SetXMLCfePortType set_SetXMLCfePortType = null;
  
  public Set_SetXMLCfePortTypeProxy() {
    _initSet_SetXMLCfePortTypeProxy();
  }
  
  public Set_SetXMLCfePortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    // Assigned before init, so init overrides the stub's address with it instead of reading the
    // default.
    _initSet_SetXMLCfePortTypeProxy();
  }
  
  private void _initSet_SetXMLCfePortTypeProxy() {
    try {
      set_SetXMLCfePortType = (new Set_SetXMLCfeLocator()).getset_SetXMLCfePort();
      if (set_SetXMLCfePortType != null) {
        // No preset endpoint means the stub's default address is read back; on ServiceException
        // the stub stays null.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)set_SetXMLCfePortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)set_SetXMLCfePortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // Before a stub exists, the next init applies the stored address.
    if (set_SetXMLCfePortType != null)
      ((javax.xml.rpc.Stub)set_SetXMLCfePortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public Set_SetXMLCfePortType getSet_SetXMLCfePortType() {
    if (set_SetXMLCfePortType == null)
      _initSet_SetXMLCfePortTypeProxy();
    return set_SetXMLCfePortType;
  }
  
  @Override
  public String setXMLCfe(String cfe_IDCuenta, String cfe_Doc, String cfe_Term, String cfe_CodM, String cfe_Xml_Enviado, String cfe_EmpPK, String cfe_Name_Emp) throws RemoteException{
    if (set_SetXMLCfePortType == null)
      _initSet_SetXMLCfePortTypeProxy();
    return set_SetXMLCfePortType.setXMLCfe(cfe_IDCuenta, cfe_Doc, cfe_Term, cfe_CodM, cfe_Xml_Enviado, cfe_EmpPK, cfe_Name_Emp);
  }
  
  
}
