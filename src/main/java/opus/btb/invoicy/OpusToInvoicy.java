/*
 * Command-line bridge that sends electronic invoice XML to a remote SOAP service, queries invoice
 * status, and uploads or downloads stored invoice XML, choosing the operation from a mode
 * argument. main fills wsUrl and dispatches to one operation method. The emission and consultation
 * paths read an XML file, wrap it in an envelope whose header carries an MD5 checksum of a secret
 * plus the body, call the service, save the reply without the embedded PDF, and pass the full
 * reply to processOut to print or save that PDF. The upload and download paths first ask a JSON
 * endpoint for the active domain and rewrite wsUrl with it.
 */
package opus.btb.invoicy;

import android.util.Base64;

import com.miviria.www.soap.get_XMLCfe.Get_XMLCfeLocator;
import com.miviria.www.soap.get_XMLCfe.Get_XMLCfePortType;
import com.miviria.www.soap.set_SetXMLCfe.Set_SetXMLCfeLocator;
import com.miviria.www.soap.set_SetXMLCfe.Set_SetXMLCfePortType;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import domain.ResMendio;

import gx.WSConsultaFactura;
import gx.WSConsultaFacturaExecute;
import gx.WSConsultaFacturaExecuteResponse;
import gx.WSConsultaFacturaSoapPort;
import gx.WSEmissionFactura;
import gx.WSEmissionFacturaExecute;
import gx.WSEmissionFacturaExecuteResponse;
import gx.WSEmissionFacturaSoapPort;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.BindingProvider;

import org.w3c.dom.Document;

public class OpusToInvoicy {

	private String wsUrl;
	private WSEmissionFactura wsEmisFac;
	private WSEmissionFacturaSoapPort wsEmisFacPort;
	private WSConsultaFactura wsConsFac;
	private WSConsultaFacturaSoapPort wsConsFacPort;
	private String almacen = "/home/opus/keystore/keystore.jks";
	private String keyAlmacen = "<KEYSTORE_PASSWORD>";

	/**
	 * Argument layout is args[0] endpoint URL and args[1] mode; modes 1 and 2 read seven more
	 * values (id, company code, PK, CK, output mode, input file, output file), mode 3 reads five
	 * and mode 4 reads three. An unknown mode does nothing, and any throwable is reported as a
	 * single line starting with "ER:", otherwise "OK:" is printed, so a caller can branch on that
	 * prefix.
	 */
	public static void main(String[] args) {
		try {
			if (args.length <= 4) {
				throw new Exception("Parametros insuficientes");
			}
			OpusToInvoicy oti = new OpusToInvoicy();
			oti.wsUrl = args[0];
			String modo = args[1];
			switch (modo) {
			case "1":
				oti.enviarFactura(args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
				break;
			case "2":
				oti.consultarFactura(args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
				break;
			case "3": // Invoicy - Recibir Documento
				oti.setXMLInvoicy(args[2], args[3], args[4], args[5], args[6]);
				break;
			case "4": // Invoicy - Generar XML Documento Invoicy
				oti.getXMLInvoicy(args[2], args[3], args[4]); //owner, doc, archivo
				break;
			default:
				break;
			}
			System.out.println("OK:");
		} catch (Throwable e) {
			System.out.println("ER:" + e.getMessage());
			e.printStackTrace();
			if (isDebug(args)) {
				e.printStackTrace();
			}
		}
	}

	private void connectFactura() throws Exception {

		System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "true");

		this.wsEmisFac = new WSEmissionFactura(new URL(this.wsUrl));
		this.wsEmisFacPort = this.wsEmisFac.getWSEmissionFacturaSoapPort();
		BindingProvider bp = (BindingProvider) this.wsEmisFacPort;

		// Forces the endpoint address to wsUrl, so the request goes to the given URL rather than
		// the address inside the fetched WSDL.
		bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsUrl);

	}

	private void connectConsulta() throws Exception {

		System.setProperty("sun.security.ssl.allowUnsafeRenegotiation", "true");

		this.wsConsFac = new WSConsultaFactura(new URL(this.wsUrl));
		this.wsConsFacPort = this.wsConsFac.getWSConsultaFacturaSoapPort();

	}
	
	// Invoicy - Recibir Documento
	private void setXMLInvoicy(String idCuenta, String docOpus, String empPK, String cfeName, String fileIn) throws Exception {		
		String xml = getXmlFileContent(fileIn);
		Set_SetXMLCfeLocator locator = new Set_SetXMLCfeLocator();
		// The port URL is wsUrl with its domain replaced by the currently active one, which costs
		// an extra HTTP call before the SOAP call.
		Set_SetXMLCfePortType port = locator.getset_SetXMLCfePort(new URL (getUrlFinal(this.wsUrl)));
		
		// empresa, serie y numero son strings sin espacios a la izq o derecha
		port.setXMLCfe(idCuenta, docOpus.substring(0, 6), docOpus.substring(6, 8), docOpus.substring(8), xml, empPK, cfeName);
	}
	
	// Invoicy - Generar XML Documento Invoicy
	private void getXMLInvoicy(String idCuenta, String docOpus, String fileOut) throws Exception {		
		Get_XMLCfeLocator locator = new Get_XMLCfeLocator();
		Get_XMLCfePortType port = locator.getget_XMLCfePort(new URL (getUrlFinal(this.wsUrl)));
		
		String xmlOut = port.getXMLCfe(idCuenta, docOpus.substring(0, 6), docOpus.substring(6, 8), docOpus.substring(8) );
		// El xml puede venir dentro de <![CDATA[ ... ]]>
		// Se quita el envoltorio para guardar solo el xml
		int posi = xmlOut.indexOf("<![CDATA[");
		int posf = xmlOut.indexOf("]]>");
		if (posi > 0 && posf > 0) {
			xmlOut = xmlOut.substring(posi + 9, posf);
		}
		// saveTextFile is used here instead of saveFile, so the returned XML is written without
		// being parsed.
		saveTextFile(xmlOut, fileOut);	
	}

	private void consultarFactura(String ik, String empCod, String empPk, String empCk, String outMode, String fileIn,
			String fileOut) throws Exception {

		connectConsulta();

		String xmlIn = getXmlFileContent(fileIn);

		WSConsultaFacturaExecute params = new WSConsultaFacturaExecute();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<ConsultaCFE>");

		sb.append("<Encabezado>").append("<EmpCodigo>").append(empCod).append("</EmpCodigo>");
		sb.append("<EmpPK>").append(empPk).append("</EmpPK>").append("<EmpCK>");
		// The checksum covers the secret key concatenated with the body exactly as read, i.e. with
		// line breaks already removed by getXmlFileContent, so the service must hash the same
		// joined text.
		sb.append(getMD5Sum(empCk + xmlIn)).append("</EmpCK>").append("</Encabezado>");

		sb.append(xmlIn).append("</ConsultaCFE>");

		params.setXmlconsulta(sb.toString());

		WSConsultaFacturaExecuteResponse resp = this.wsConsFacPort.execute(params);
		String xmlOut = resp.getXmlretorno();
		// Se guarda la respuesta sin el contenido del PDF embebido

		int posini = xmlOut.indexOf("<CFERepImpresa>");
		int posfin = xmlOut.indexOf("</CFERepImpresa>");

		// 15 is the length of "<CFERepImpresa>": the saved copy keeps the opening tag and
		// everything from the closing tag on, dropping only the Base64 PDF between them.
		if (posini > 0 && posfin > 0) {
			String xmlSinPdf = xmlOut.substring(0, posini + 15) + xmlOut.substring(posfin);
			saveFile(xmlSinPdf, fileOut);
		} else {
			saveFile(xmlOut, fileOut);
		}
		
		// The untrimmed reply goes to processOut so the PDF is still available; false selects the
		// single-s tag name used by this reply.
		processOut(xmlOut, outMode, ik, false);
	}
	
	/**
	 * outMode picks the PDF handling: "PDF<path>" writes the decoded PDF to the path after the
	 * first 3 characters, and "IMP<n><printer>" prints n copies, n being the single digit at index
	 * 3 and the printer everything after it. "PDF" is matched case-sensitively but "IMP" in any
	 * case. Any exception during decoding, writing or printing is caught here, so main still
	 * reports OK.
	 */
	private void processOut(String xmlOut, String outMode, String ik, boolean con2eses) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss");
			if (outMode.startsWith("PDF") || outMode.toUpperCase().startsWith("IMP")) {
				int posini;
				int posfin;

				if (con2eses) {
					posini = xmlOut.indexOf("<CFERepImpressa>");
					posfin = xmlOut.indexOf("</CFERepImpressa>");
				} else {
					posini = xmlOut.indexOf("<CFERepImpresa>");
					posfin = xmlOut.indexOf("</CFERepImpresa>");
				}
				// Proceeds only when the closing tag lies after the opening one; if neither tag is
				// found both are -1 and nothing is produced.
				if (posfin - posini > 0) {
					String pdfbase64;
					if (con2eses)
						pdfbase64 = xmlOut.substring(posini + 16, posfin);
					else 
						pdfbase64 = xmlOut.substring(posini + 15, posfin);

					byte[] pdf = Base64.decode(pdfbase64, 0);

					if (outMode.toUpperCase().startsWith("IMP")) {
						// e.g. "IMP2LASER" gives 2 copies sent to printer queue "LASER"; a
						// non-digit at index 3 throws NumberFormatException.
						int vias = Integer.parseInt(outMode.substring(3, 4));
						String spool = outMode.substring(4);
						// The temporary name combines the id with a timestamp to the second
						// (12-hour clock), so two runs for the same id within one second write the
						// same file.
						String fname = "/tmp/pdf_" + ik + "_" + sdf.format(new Date());
						FileOutputStream fo = new FileOutputStream(fname);
						fo.write(pdf);
						fo.flush();
						fo.close();
						ProcessBuilder pb;
						// Only the all-lowercase prefix "imp" adds the fit-to-page option; "IMP"
						// prints without it.
						if (outMode.startsWith("imp")) { // Se
														// requiere
														// imprimir
														// orientacion
														// horizontal
							String[] ejecutar = { "/usr/bin/lpr", "-#" + vias, "-P", spool, "-o", "fit-to-page", fname };
							pb = new ProcessBuilder(ejecutar);
						} else {
							String[] ejecutar = { "/usr/bin/lpr", "-#" + vias, "-P", spool, fname };
							pb = new ProcessBuilder(ejecutar);
						}
						Process p = pb.start();
						// Waits for lpr to finish before deleting the temporary PDF, so the file
						// still exists while lpr reads it.
						p.waitFor();
						p.destroy();
						File fbor = new File(fname);
						fbor.delete();

					} else { // Se requiere un archivo pdf genérico, desc.
								// variable outMode posiciones 4 en adelante
						String fname = outMode.substring(3);
						FileOutputStream fo = new FileOutputStream(fname);
						fo.write(pdf);
						fo.flush();
						fo.close();

					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void enviarFactura(String ik, String empCod, String empPk, String empCk, String outMode, String fileIn,
			String fileOut) throws Exception {

		connectFactura();

		String xmlIn = getXmlFileContent(fileIn);

		WSEmissionFacturaExecute params = new WSEmissionFacturaExecute();

		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<EnvioCFE>");
		sb.append("<Encabezado>").append("<EmpCodigo>").append(empCod).append("</EmpCodigo>");
		sb.append("<EmpPK>").append(empPk).append("</EmpPK>").append("<EmpCK>");
		sb.append(getMD5Sum(empCk + xmlIn)).append("</EmpCK>").append("</Encabezado>");

		sb.append(xmlIn).append("</EnvioCFE>");

		params.setXmlrecepcao(sb.toString());
		// The outgoing body is written to fileOut first; it is replaced by the reply below once
		// the call returns, so after a failed call the file holds the request.
		saveFile(xmlIn, fileOut);

		WSEmissionFacturaExecuteResponse resp = this.wsEmisFacPort.execute(params);
		String xmlOut = resp.getXmlretorno();
		// Se guarda la respuesta sin el PDF ni el codigo QR embebidos
		int posini = xmlOut.indexOf("<CFERepImpressa>");
		int posfin = xmlOut.indexOf("</CFERepImpressa>");
		int posini2 = xmlOut.indexOf("<CFEQrCode>");
		int posfin2 = xmlOut.indexOf("</CFEQrCode>");
		// Keeps everything up to and including "<CFERepImpressa>" (16 chars), then
		// "</CFERepImpressa>" (17 chars), then "<CFEQrCode>" (11 chars), then everything from
		// "</CFEQrCode>" on. This drops the PDF, the QR data and any text between the two
		// elements, and assumes the PDF element precedes the QR element.
		if (posini > 0 && posfin > 0 && posini2 > 0 && posfin2 > 0) {
			String xmlSinPdf = xmlOut.substring(0, posini + 16) + xmlOut.substring(posfin, posfin + 17)
					+ xmlOut.substring(posini2, posini2 + 11) + xmlOut.substring(posfin2);
			saveFile(xmlSinPdf, fileOut);
		} else {
			saveFile(xmlOut, fileOut);
		}
		processOut(xmlOut, outMode, ik, true);
	}

	/**
	 * Inserting newlines between adjacent tags makes the serializer emit one element per line; the
	 * text is then parsed, so a reply that is not well-formed XML makes this throw before the file
	 * is created. External entities are not expanded during the parse.
	 */
	private void saveFile(String xml, String fileName) throws Exception {
		xml = xml.replaceAll("><", ">\n<");
		xml = xml + "\n"; // terminar con enter
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		ByteArrayInputStream bin = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		Document doc = builder.parse(bin);
		OutputFormat of = new OutputFormat(doc);
		of.setLineWidth(1000);
		of.setEncoding("UTF-8");
		FileWriter fw = new FileWriter(fileName);
		XMLSerializer xs = new XMLSerializer(fw, of);
		xs.serialize(doc);
		fw.close();
	}
	
	private void saveTextFile(String xml, String fileName) throws Exception {
		xml = xml.replaceAll("><", ">\n<");
		xml = xml + "\n"; // terminar con enter
		
		FileWriter fw = new FileWriter(fileName);
		fw.write(xml);
		fw.close();
	}

	/**
	 * Lines are joined with no separator, so the returned string has no line breaks; this joined
	 * form is what gets hashed and sent.
	 */
	private String getXmlFileContent(String fileName) throws Exception {
		FileReader fr = new FileReader(fileName);
		BufferedReader br = new BufferedReader(fr);
		StringBuilder xml = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			xml.append(line);
		}
		return xml.toString();
	}

	private String getMD5Sum(String input) throws Exception {

		StringBuilder sb = new StringBuilder();

		MessageDigest md = MessageDigest.getInstance("MD5");
		// BigInteger drops leading zero digits, so the loop left-pads to 32 hex characters; a
		// digest whose first byte is 0x0A yields 31 digits and gets one "0" prepended.
		BigInteger hash = new BigInteger(1, md.digest(input.getBytes("utf-8")));
		sb.append(hash.toString(16));
		while (sb.length() < 32) {
			sb.insert(0, "0");
		}
		return sb.toString();
	}

	/**
	 * Debug is on only when the last argument is exactly "debug".
	 */
	private static boolean isDebug(String[] params) {
		boolean resu = false;
		if (params.length > 0) {
			resu = params[params.length - 1].equals("debug");
		}
		return resu;

	}

	private String getUrlFinal(String urlInicio) throws Exception {

		String activeDomain = getUrlActiva();
		int posi = urlInicio.indexOf("www.");
		int posbar = urlInicio.indexOf("/", posi);
		String resu = urlInicio.substring(0, posi + 4) + activeDomain + urlInicio.substring(posbar);
		return resu;
	}

	/**
	 * Fetches the active domain as JSON and maps it to ResMendio; a non-200 status is retried once
	 * after 500 ms, and a second failure throws with that status.
	 */
	private String getUrlActiva() throws Exception {

		ObjectMapper mapper = new ObjectMapper();
		Client client = getUnsecureClient();
		WebTarget webTarget = client.target("http://api.agofacil.uy/api/serveractive");
		Invocation.Builder invocationBuilder = webTarget.request("application/json");
		Response res = invocationBuilder.get();

		if (res.getStatus() == 200) {
			String json = res.readEntity(String.class);

			ResMendio serverActive = mapper.readValue(json, ResMendio.class);

			return serverActive.getActive();
		} else {
			Thread.sleep(500);
			res = invocationBuilder.get();
			if (res.getStatus() == 200) {
				String json = res.readEntity(String.class);

				ResMendio serverActive = mapper.readValue(json, ResMendio.class);

				return serverActive.getActive();
			}
		}

		throw new Exception("Status:" + res.getStatus());
	}
	
	public static Client getUnsecureClient() throws Exception {
		return ClientBuilder.newBuilder().build();
	} 

}
