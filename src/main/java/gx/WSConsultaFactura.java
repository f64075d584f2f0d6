/*
 * JAX-WS client service for the WS_ConsultaFactura SOAP service; it resolves the WSDL location and
 * hands out typed proxies for the WS_ConsultaFacturaSoapPort port. The default WSDL URL is parsed
 * once when the class loads. Constructors without a URL go through __getWsdlLocation, which
 * rethrows any parse failure, while the others use the caller's location or service name directly.
 */
package gx;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WS_ConsultaFactura", targetNamespace = "Gx", wsdlLocation = "http://app.invoicy.com.uy/InvoiCy/aws_consultafactura.aspx?wsdl")
public class WSConsultaFactura
    extends Service
{

    private final static URL WSCONSULTAFACTURA_WSDL_LOCATION;
    /**
     * Non-null only if the hard-coded URL failed to parse; it is stored rather than thrown so that
     * loading the class still succeeds.
     */
    private final static WebServiceException WSCONSULTAFACTURA_EXCEPTION;
    /**
     * Qualified service name in the Gx namespace; it has to match the service element in the WSDL.
     */
    private final static QName WSCONSULTAFACTURA_QNAME = new QName("Gx", "WS_ConsultaFactura");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://app.invoicy.com.uy/InvoiCy/aws_consultafactura.aspx?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSCONSULTAFACTURA_WSDL_LOCATION = url;
        WSCONSULTAFACTURA_EXCEPTION = e;
    }

    /**
     * Takes the default WSDL, so a bad default URL surfaces here as a WebServiceException.
     */
    public WSConsultaFactura() {
        super(__getWsdlLocation(), WSCONSULTAFACTURA_QNAME);
    }

    public WSConsultaFactura(WebServiceFeature... features) {
        super(__getWsdlLocation(), WSCONSULTAFACTURA_QNAME, features);
    }

    public WSConsultaFactura(URL wsdlLocation) {
        super(wsdlLocation, WSCONSULTAFACTURA_QNAME);
    }

    public WSConsultaFactura(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, WSCONSULTAFACTURA_QNAME, features);
    }

    /**
     * Lets the caller pick both the WSDL and the service name, skipping the default checks
     * entirely.
     */
    public WSConsultaFactura(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WSConsultaFactura(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns WSConsultaFacturaSoapPort
     */
    @WebEndpoint(name = "WS_ConsultaFacturaSoapPort")
    public WSConsultaFacturaSoapPort getWSConsultaFacturaSoapPort() {
        // Asks the JAX-WS runtime for a dynamic proxy bound to the WS_ConsultaFacturaSoapPort port
        // of the WSDL.
        return super.getPort(new QName("Gx", "WS_ConsultaFacturaSoapPort"), WSConsultaFacturaSoapPort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WSConsultaFacturaSoapPort
     */
    @WebEndpoint(name = "WS_ConsultaFacturaSoapPort")
    public WSConsultaFacturaSoapPort getWSConsultaFacturaSoapPort(WebServiceFeature... features) {
        return super.getPort(new QName("Gx", "WS_ConsultaFacturaSoapPort"), WSConsultaFacturaSoapPort.class, features);
    }

    private static URL __getWsdlLocation() {
        if (WSCONSULTAFACTURA_EXCEPTION != null) {
            throw WSCONSULTAFACTURA_EXCEPTION;
        }
        return WSCONSULTAFACTURA_WSDL_LOCATION;
    }

}
