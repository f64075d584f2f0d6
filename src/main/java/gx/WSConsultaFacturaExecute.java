package gx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the Execute operation. Its root element name must match the WebParam name on
 * WSConsultaFacturaSoapPort.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "xmlconsulta"
})
@XmlRootElement(name = "WS_ConsultaFactura.Execute")
public class WSConsultaFacturaExecute {

    // required only marks the element as mandatory in the schema; nothing here checks for null.
    @XmlElement(name = "Xmlconsulta", required = true)
    protected String xmlconsulta;

    /**
     * Obtiene el valor de la propiedad xmlconsulta.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlconsulta() {
        return xmlconsulta;
    }

    /**
     * Define el valor de la propiedad xmlconsulta.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlconsulta(String value) {
        this.xmlconsulta = value;
    }

}
