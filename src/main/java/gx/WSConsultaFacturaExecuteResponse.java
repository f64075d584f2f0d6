package gx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for Execute. Its root element name must match the WebResult name on
 * WSConsultaFacturaSoapPort.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "xmlretorno"
})
@XmlRootElement(name = "WS_ConsultaFactura.ExecuteResponse")
public class WSConsultaFacturaExecuteResponse {

    // required only marks the element as mandatory in the schema; nothing here checks for null.
    @XmlElement(name = "Xmlretorno", required = true)
    protected String xmlretorno;

    /**
     * Obtiene el valor de la propiedad xmlretorno.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlretorno() {
        return xmlretorno;
    }

    /**
     * Define el valor de la propiedad xmlretorno.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlretorno(String value) {
        this.xmlretorno = value;
    }

}
