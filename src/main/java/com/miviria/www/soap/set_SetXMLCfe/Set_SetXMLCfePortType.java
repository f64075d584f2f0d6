/*
 * Remote contract for one call that sends seven strings and receives the service's string reply.
 */
package com.miviria.www.soap.set_SetXMLCfe;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Set_SetXMLCfePortType extends Remote {
    public String setXMLCfe(String cfe_IDCuenta, String cfe_Doc, String cfe_Term, String cfe_CodM, String cfe_Xml_Enviado, String cfe_EmpPK, String cfe_Name_Emp) throws RemoteException;
}
