/*
 * JAX-WS client service for the WS_EmissionFactura SOAP service, producing typed proxies for its
 * WS_EmissionFacturaSoapPort port. The default WSDL URL is parsed once in a static block. The
 * no-URL constructors obtain it via __getWsdlLocation, which throws the saved failure if parsing
 * failed, while the remaining constructors use whatever location and service name the caller
 * passes.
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

@WebServiceClient(name = "WS_EmissionFactura", 
                  targetNamespace = "Gx", 
                  wsdlLocation = "http://app.invoicy.com.uy/InvoiCy/aws_emissionfactura.aspx?wsdl")
public class WSEmissionFactura extends Service {

    private final static URL WSEMISSIONFACTURA_WSDL_LOCATION;
    /**
     * Holds the URL parse failure, if any; deferring it keeps class loading from failing and lets
     * the URL-taking constructors still work.
     */
    private final static WebServiceException WSEMISSIONFACTURA_EXCEPTION;
    private final static QName WSEMISSIONFACTURA_QNAME = new QName("Gx", "WS_EmissionFactura");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Exactly one of the location and the saved exception ends up non-null.
            url = new URL("http://app.invoicy.com.uy/InvoiCy/aws_emissionfactura.aspx?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSEMISSIONFACTURA_WSDL_LOCATION = url;
        WSEMISSIONFACTURA_EXCEPTION = e;
    }

    public WSEmissionFactura() {
        // Uses the built-in WSDL location; the runtime reads that WSDL when the service is
        // constructed.
        super(__getWsdlLocation(), WSEMISSIONFACTURA_QNAME);
    }

    public WSEmissionFactura(WebServiceFeature... features) {
        super(__getWsdlLocation(), WSEMISSIONFACTURA_QNAME, features);
    }

    public WSEmissionFactura(URL wsdlLocation) {
        super(wsdlLocation, WSEMISSIONFACTURA_QNAME);
    }

    public WSEmissionFactura(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, WSEMISSIONFACTURA_QNAME, features);
    }

    public WSEmissionFactura(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WSEmissionFactura(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns WSEmissionFacturaSoapPort
     */
    @WebEndpoint(name = "WS_EmissionFacturaSoapPort")
    public WSEmissionFacturaSoapPort getWSEmissionFacturaSoapPort() {
        // Returns a dynamic proxy implementing WSEmissionFacturaSoapPort, bound to that port's
        // address from the WSDL.
        return super.getPort(new QName("Gx", "WS_EmissionFacturaSoapPort"), WSEmissionFacturaSoapPort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WSEmissionFacturaSoapPort
     */
    @WebEndpoint(name = "WS_EmissionFacturaSoapPort")
    public WSEmissionFacturaSoapPort getWSEmissionFacturaSoapPort(WebServiceFeature... features) {
        return super.getPort(new QName("Gx", "WS_EmissionFacturaSoapPort"), WSEmissionFacturaSoapPort.class, features);
    }

    /**
     * Evaluated as the super argument in the no-URL constructors, so a bad default URL fails
     * construction with the saved exception.
     */
    private static URL __getWsdlLocation() {
        if (WSEMISSIONFACTURA_EXCEPTION != null) {
            throw WSEMISSIONFACTURA_EXCEPTION;
        }
        return WSEMISSIONFACTURA_WSDL_LOCATION;
    }

}
