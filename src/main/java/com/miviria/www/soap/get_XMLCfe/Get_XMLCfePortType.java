/*
 * Remote contract for one call that takes four strings and returns the service's string reply.
 */
package com.miviria.www.soap.get_XMLCfe;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Get_XMLCfePortType extends Remote {
    public String getXMLCfe(String name, String documento, String terminal, String cod_Movimiento) throws RemoteException;
}
