/*
 * JAXB registry that creates empty request and response beans for WS_ConsultaFactura; both port
 * interfaces reference it via @XmlSeeAlso.
 */
package gx;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public WSConsultaFacturaExecute createWSConsultaFacturaExecute() {
        return new WSConsultaFacturaExecute();
    }

    public WSConsultaFacturaExecuteResponse createWSConsultaFacturaExecuteResponse() {
        return new WSConsultaFacturaExecuteResponse();
    }

}
