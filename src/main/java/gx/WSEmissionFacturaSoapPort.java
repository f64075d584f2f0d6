/*
 * Service endpoint interface for the WS_EmissionFactura Execute operation, which sends one request
 * bean and returns one response bean.
 */
package gx;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "WS_EmissionFacturaSoapPort", targetNamespace = "Gx")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Shares the package's JAXB factory for schema type discovery.
    ObjectFactory.class
})
public interface WSEmissionFacturaSoapPort {


    /**
     * 
     * @param parameters
     * @return
     *     returns gx.WSEmissionFacturaExecuteResponse
     */
    @WebMethod(operationName = "Execute", action = "Gxaction/AWS_EMISSIONFACTURA.Execute")
    @WebResult(name = "WS_EmissionFactura.ExecuteResponse", targetNamespace = "Gx", partName = "parameters")
    public WSEmissionFacturaExecuteResponse execute(
        @WebParam(name = "WS_EmissionFactura.Execute", targetNamespace = "Gx", partName = "parameters")
        WSEmissionFacturaExecute parameters);

}
