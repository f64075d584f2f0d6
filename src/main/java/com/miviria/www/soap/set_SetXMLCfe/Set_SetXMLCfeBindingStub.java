/*
 * Client binding for one RPC/encoded SOAP 1.1 operation that uploads seven strings and receives
 * one string reply. The operation descriptor is built once at class load and reused by every call.
 * setXMLCfe creates a new Axis Call per invocation from the inherited Stub, targets the endpoint
 * stored by the constructor and passes the seven arguments by position in descriptor order. The
 * tests expect a later four-argument getXMLCfe with the same first four values to return the fifth
 * value.
 */
package com.miviria.www.soap.set_SetXMLCfe;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

public class Set_SetXMLCfeBindingStub extends org.apache.axis.client.Stub implements Set_SetXMLCfePortType {
    /**
     * Shared by all instances; slot 0 is the only operation and is set before any instance exists.
     */
    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        QName xsdString = new QName("http://www.w3.org/2001/XMLSchema", "string");
        OperationDesc oper = new OperationDesc();
        oper.setName("setXMLCfe");
        // The invoke array below must list the arguments in this same order; swapping cfe_Doc and
        // cfe_Term here, for example, would send the document value under the terminal name.
        for (String name : new String[] {"cfe_IDCuenta", "cfe_Doc", "cfe_Term", "cfe_CodM", "cfe_Xml_Enviado", "cfe_EmpPK", "cfe_Name_Emp"}) {
            oper.addParameter(new ParameterDesc(new QName("", name), ParameterDesc.IN, xsdString, String.class, false, false));
        }
        oper.setReturnType(xsdString);
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("", "return"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        _operations[0] = oper;
    }

    public Set_SetXMLCfeBindingStub(URL endpointURL, Service service) throws AxisFault {
        super.service = service;
        // The endpoint is only stored; a null URL is accepted here and fails later in setXMLCfe
        // with NoEndPointException.
        super.cachedEndpoint = endpointURL;
    }

    @Override
    public String setXMLCfe(String cfe_IDCuenta, String cfe_Doc, String cfe_Term, String cfe_CodM, String cfe_Xml_Enviado, String cfe_EmpPK, String cfe_Name_Emp) throws RemoteException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call;
        try {
            _call = super._createCall();
        }
        catch (Exception _t) {
            // Checked or unchecked failures from _createCall are both reported as AxisFault, a
            // RemoteException, so callers deal with one exception type.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://www.miviria.com/soap/set_SetXMLCfe", "setXMLCfe"));

        Object _resp = _call.invoke(new Object[] {cfe_IDCuenta, cfe_Doc, cfe_Term, cfe_CodM, cfe_Xml_Enviado, cfe_EmpPK, cfe_Name_Emp});
        // A RemoteException handed back as the result is rethrown; any other result is cast to
        // String.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        return (String) _resp;
    }
}
