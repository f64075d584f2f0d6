/*
 * Stand-in (sustituto de prueba) de los servidores externos que no se pueden alcanzar aqui:
 * - InvoiCy: los servicios SOAP WS_EmissionFactura y WS_ConsultaFactura (aws_emissionfactura.aspx,
 *   aws_consultafactura.aspx), con su WSDL;
 * - la API http://api.agofacil.uy/api/serveractive, que nombra el dominio activo;
 * - el servidor de documentos http://www.<dominio activo>/..., servicios rpc/encoded setXMLCfe y getXMLCfe.
 * Solo clases del JDK. Uso: java stubs/InvoicyStub.java <puerto> <dominio activo> <clave de empresa>
 * El programa llega a el como proxy HTTP: java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<puerto> ...
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InvoicyStub {

	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	static String activeDomain;
	static String companyKey;
	// XML subidos con setXMLCfe, por cuenta|documento|terminal|movimiento
	static final Map<String, String> xmls = new ConcurrentHashMap<>();
	// CFE emitidos: EmpCodigo|serie|numero -> {serie, numero, pdf en Base64, QR}
	static final Map<String, String[]> cfes = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		activeDomain = args[1];
		companyKey = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", InvoicyStub::handle);
		server.start();
		System.out.println("InvoicyStub escuchando en 127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange ex) {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
			String path = uri.getPath();
			String method = ex.getRequestMethod();
			if (host.equals("api.agofacil.uy") && path.equals("/api/serveractive") && method.equals("GET")) {
				send(ex, 200, "application/json", "{\"active\":\"" + activeDomain + "\"}");
			} else if (host.equals("www." + activeDomain) && method.equals("POST")) {
				documentServer(ex);
			} else if (path.endsWith("aws_emissionfactura.aspx") || path.endsWith("aws_consultafactura.aspx")) {
				boolean emission = path.endsWith("aws_emissionfactura.aspx");
				if (method.equals("GET") && "wsdl".equalsIgnoreCase(uri.getQuery())) {
					String location = uri.getScheme() + "://" + host + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + path;
					send(ex, 200, "text/xml; charset=utf-8", wsdl(emission, location));
				} else if (method.equals("POST")) {
					String[] exec = emission ? new String[] {"WS_EmissionFactura", "Xmlrecepcao"} : new String[] {"WS_ConsultaFactura", "Xmlconsulta"};
					String in = params(soapBody(ex)).get(exec[1]);
					String out = emission ? emission(in) : consulta(in);
					send(ex, 200, "text/xml; charset=utf-8", envelope("", "<" + exec[0] + ".ExecuteResponse xmlns=\"Gx\"><Xmlretorno>"
							+ escape(out) + "</Xmlretorno></" + exec[0] + ".ExecuteResponse>"));
				} else {
					send(ex, 405, "text/plain", "Metodo no soportado");
				}
			} else {
				send(ex, 404, "text/plain", "No encontrado: " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	// Servidor de documentos: setXMLCfe guarda, getXMLCfe devuelve (rpc/encoded)
	static void documentServer(HttpExchange ex) throws Exception {
		Element op = soapBody(ex);
		Map<String, String> p = params(op);
		String encoded = " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";
		String ret;
		if (op.getLocalName().equals("setXMLCfe")) {
			String key = p.get("cfe_IDCuenta") + "|" + p.get("cfe_Doc") + "|" + p.get("cfe_Term") + "|" + p.get("cfe_CodM");
			xmls.put(key, p.get("cfe_Xml_Enviado"));
			ret = "Recibido " + key + " de " + p.get("cfe_Name_Emp") + " (" + p.get("cfe_EmpPK") + ")";
		} else if (op.getLocalName().equals("getXMLCfe")) {
			String key = p.get("name") + "|" + p.get("documento") + "|" + p.get("terminal") + "|" + p.get("cod_Movimiento");
			String xml = xmls.get(key);
			if (xml == null) {
				send(ex, 500, "text/xml; charset=utf-8", envelope(encoded, "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
						+ escape("No hay XML para " + key) + "</faultstring></soapenv:Fault>"));
				return;
			}
			ret = "<XMLCfe><![CDATA[" + xml + "]]></XMLCfe>";
		} else {
			send(ex, 404, "text/plain", "Operacion desconocida: " + op.getLocalName());
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", envelope(encoded, "<ns1:" + op.getLocalName() + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\""
				+ op.getNamespaceURI() + "\"><return xsi:type=\"xsd:string\">" + escape(ret) + "</return></ns1:" + op.getLocalName() + "Response>"));
	}

	// WS_EmissionFactura.Execute: EnvioCFE -> EnvioCFERetorno
	static String emission(String envio) throws Exception {
		Document doc = parse(envio);
		String empCod = text(doc, "EmpCodigo");
		if (!signed(envio, doc, "EnvioCFE")) {
			return "<EnvioCFERetorno><EmpCodigo>" + empCod + "</EmpCodigo><CFEStatus>99</CFEStatus><CFEMsgRetorno>EmpCK incorrecto</CFEMsgRetorno></EnvioCFERetorno>";
		}
		String serie = text(doc, "CFESerie");
		String nro = text(doc, "CFENro");
		String pdf = Base64.getEncoder().encodeToString(pdf("Empresa " + empCod + " - CFE serie " + serie + " numero " + nro));
		String qr = "CFE " + empCod + "," + serie + "," + nro;
		cfes.put(empCod + "|" + serie + "|" + nro, new String[] {serie, nro, pdf, qr});
		return "<EnvioCFERetorno><EmpCodigo>" + empCod + "</EmpCodigo><CFESerie>" + serie + "</CFESerie><CFENro>" + nro
				+ "</CFENro><CFEStatus>1</CFEStatus><CFEMsgRetorno>CFE recibido</CFEMsgRetorno><CFERepImpressa>" + pdf
				+ "</CFERepImpressa><CFEQrCode>" + escape(qr) + "</CFEQrCode></EnvioCFERetorno>";
	}

	// WS_ConsultaFactura.Execute: ConsultaCFE -> ConsultaCFERetorno
	static String consulta(String consulta) throws Exception {
		Document doc = parse(consulta);
		String empCod = text(doc, "EmpCodigo");
		String head = "<ConsultaCFERetorno><EmpCodigo>" + empCod + "</EmpCodigo>";
		if (!signed(consulta, doc, "ConsultaCFE")) {
			return head + "<CFEStatus>99</CFEStatus><CFEMsgRetorno>EmpCK incorrecto</CFEMsgRetorno></ConsultaCFERetorno>";
		}
		String[] cfe = cfes.get(empCod + "|" + text(doc, "CFESerie") + "|" + text(doc, "CFENro"));
		if (cfe == null) {
			return head + "<CFEStatus>2</CFEStatus><CFEMsgRetorno>CFE no encontrado</CFEMsgRetorno></ConsultaCFERetorno>";
		}
		return head + "<CFESerie>" + cfe[0] + "</CFESerie><CFENro>" + cfe[1] + "</CFENro><CFEStatus>1</CFEStatus><CFEMsgRetorno>CFE recibido</CFEMsgRetorno><CFERepImpresa>"
				+ cfe[2] + "</CFERepImpresa><CFEQrCode>" + escape(cfe[3]) + "</CFEQrCode></ConsultaCFERetorno>";
	}

	// EmpCK debe ser el MD5 de la clave de empresa seguida de lo que hay entre </Encabezado> y el cierre
	static boolean signed(String xml, Document doc, String root) throws Exception {
		int from = xml.indexOf("</Encabezado>");
		int to = xml.lastIndexOf("</" + root + ">");
		if (from < 0 || to < from) {
			return false;
		}
		String content = xml.substring(from + "</Encabezado>".length(), to);
		byte[] md5 = MessageDigest.getInstance("MD5").digest((companyKey + content).getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, md5)).equals(text(doc, "EmpCK"));
	}

	// PDF de una pagina con el texto dado, escrito a mano
	static byte[] pdf(String text) {
		String content = "BT /F1 16 Tf 72 720 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
		StringBuilder sb = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			xref.append(String.format("%010d 00000 n \n", sb.length()));
			sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int start = sb.length();
		sb.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	static String wsdl(boolean emission, String location) {
		String svc = emission ? "WS_EmissionFactura" : "WS_ConsultaFactura";
		String in = emission ? "Xmlrecepcao" : "Xmlconsulta";
		String action = emission ? "Gxaction/AWS_EMISSIONFACTURA.Execute" : "Gxaction/AWS_CONSULTAFACTURA.Execute";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<definitions name=\"" + svc + "\" targetNamespace=\"Gx\" xmlns:tns=\"Gx\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<types><xsd:schema targetNamespace=\"Gx\" elementFormDefault=\"qualified\">"
				+ "<xsd:element name=\"" + svc + ".Execute\"><xsd:complexType><xsd:sequence><xsd:element name=\"" + in + "\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>"
				+ "<xsd:element name=\"" + svc + ".ExecuteResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"Xmlretorno\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>"
				+ "</xsd:schema></types>"
				+ "<message name=\"" + svc + ".ExecuteSoapIn\"><part name=\"parameters\" element=\"tns:" + svc + ".Execute\"/></message>"
				+ "<message name=\"" + svc + ".ExecuteSoapOut\"><part name=\"parameters\" element=\"tns:" + svc + ".ExecuteResponse\"/></message>"
				+ "<portType name=\"" + svc + "SoapPort\"><operation name=\"Execute\"><input message=\"tns:" + svc + ".ExecuteSoapIn\"/>"
				+ "<output message=\"tns:" + svc + ".ExecuteSoapOut\"/></operation></portType>"
				+ "<binding name=\"" + svc + "SoapBinding\" type=\"tns:" + svc + "SoapPort\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
				+ "<operation name=\"Execute\"><soap:operation soapAction=\"" + action + "\"/><input><soap:body use=\"literal\"/></input>"
				+ "<output><soap:body use=\"literal\"/></output></operation></binding>"
				+ "<service name=\"" + svc + "\"><port name=\"" + svc + "SoapPort\" binding=\"tns:" + svc + "SoapBinding\">"
				+ "<soap:address location=\"" + escape(location) + "\"/></port></service></definitions>";
	}

	static Element soapBody(HttpExchange ex) throws Exception {
		Document doc = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Node n = doc.getElementsByTagNameNS(SOAP_ENV, "Body").item(0).getFirstChild();
		while (n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	static Map<String, String> params(Element op) {
		Map<String, String> p = new HashMap<>();
		for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				p.put(n.getLocalName(), n.getTextContent());
			}
		}
		return p;
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	static String text(Document doc, String tag) {
		Node n = doc.getElementsByTagName(tag).item(0);
		return n == null ? "" : n.getTextContent().trim();
	}

	static String envelope(String ns, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\"" + ns + "><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void send(HttpExchange ex, int status, String type, String body) throws Exception {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
