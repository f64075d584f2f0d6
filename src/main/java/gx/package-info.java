/**
 * Sets Gx as the default namespace for this package's JAXB elements, qualified.
 */
@XmlSchema(namespace = "Gx", elementFormDefault = XmlNsForm.QUALIFIED)
package gx;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
