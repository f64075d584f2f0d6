package gx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Xmlrecepcao" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "xmlrecepcao"
})
@XmlRootElement(name = "WS_EmissionFactura.Execute")
public class WSEmissionFacturaExecute {

    // The element name is case-sensitive and is written under the Gx namespace because of
    // package-info. required only marks it as mandatory in the schema; nothing here checks for
    // null.
    @XmlElement(name = "Xmlrecepcao", required = true)
    protected String xmlrecepcao;

    /**
     * Obtiene el valor de la propiedad xmlrecepcao.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlrecepcao() {
        return xmlrecepcao;
    }

    /**
     * Define el valor de la propiedad xmlrecepcao.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlrecepcao(String value) {
        this.xmlrecepcao = value;
    }

}
