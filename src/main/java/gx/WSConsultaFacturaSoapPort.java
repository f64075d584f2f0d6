/*
 * Service endpoint interface for the WS_ConsultaFactura Execute operation, which exchanges one
 * request bean for one response bean.
 */
package gx;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "WS_ConsultaFacturaSoapPort", targetNamespace = "Gx")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Lets JAXB find the factory for the request and response types.
    ObjectFactory.class
})
public interface WSConsultaFacturaSoapPort {


    /**
     * 
     * @param parameters
     * @return
     *     returns gx.WSConsultaFacturaExecuteResponse
     */
    @WebMethod(operationName = "Execute", action = "Gxaction/AWS_CONSULTAFACTURA.Execute")
    @WebResult(name = "WS_ConsultaFactura.ExecuteResponse", targetNamespace = "Gx", partName = "parameters")
    public WSConsultaFacturaExecuteResponse execute(
        @WebParam(name = "WS_ConsultaFactura.Execute", targetNamespace = "Gx", partName = "parameters")
        WSConsultaFacturaExecute parameters);

}
