/*
 * JUnit 5 end-to-end tests that run OpusToInvoicy.main with argument lists and check the single
 * line it prints, the answer and PDF files it writes and, for printing, what the print queue
 * leaves in the home folder. Before all tests a separate JVM runs the server script on a free
 * port, and the JVM-wide http.proxyHost and http.proxyPort properties send this JVM's plain-HTTP
 * requests to it. That process keeps what earlier calls stored, so each test uses its own keys,
 * and the query and fetch tests first send or upload what they read back.
 */
package opus.btb.invoicy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miviria.www.soap.get_XMLCfe.Get_XMLCfePortTypeProxy;
import com.miviria.www.soap.set_SetXMLCfe.Set_SetXMLCfePortTypeProxy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Cada trabajo de OpusToInvoicy contra stubs/InvoicyStub.java, alcanzado como proxy HTTP
class OpusToInvoicyTest {

	static final String EMISSION = "http://app.invoicy.com.uy/InvoiCy/aws_emissionfactura.aspx?wsdl";
	static final String CONSULTA = "http://app.invoicy.com.uy/InvoiCy/aws_consultafactura.aspx?wsdl";
	static Process stub;

	@TempDir
	Path dir;

	@BeforeAll
	static void startStub() throws Exception {
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed at once so the child process
		// can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Uses the running JVM's own java in source-file mode, so the script path is relative to
		// the working directory. The last argument is the key that the clave given to main must
		// match for a send or query to be accepted.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/InvoicyStub.java", "" + port, "docs.test.uy", "CLAVE")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the server prints its first line, so the proxy properties take effect only
		// once it is listening.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine(); // "InvoicyStub escuchando ..."
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	@AfterAll
	static void stopStub() {
		stub.destroy();
	}

	// Ejecuta main y devuelve la linea OK: / ER: que imprime
	static String run(String... args) {
		// System.out is restored in finally even if main throws; the whole trimmed capture is
		// compared, so success means exactly "OK:".
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			OpusToInvoicy.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	Path file(String name, String content) throws Exception {
		return Files.writeString(dir.resolve(name), content);
	}

	String send(String ik, String clave, String outMode, String serie, String nro) throws Exception {
		// Minimal CFE of type 101; series and number are the values later looked for in the answer
		// and used for queries.
		Path cfe = file("cfe.xml", "<CFE><IdDoc><CFETipo>101</CFETipo><CFESerie>" + serie + "</CFESerie><CFENro>" + nro + "</CFENro></IdDoc></CFE>\n");
		return run(EMISSION, "1", ik, "210", "PK1", clave, outMode, cfe.toString(), dir.resolve("resp1.xml").toString());
	}

	static void assertAnswer(Path answer, Path pdf, String serie, String nro) throws Exception {
		String xml = Files.readString(answer);
		assertTrue(xml.contains("<CFESerie>" + serie + "</CFESerie>") && xml.contains("<CFENro>" + nro + "</CFENro>"), xml);
		assertFalse(xml.contains("JVBER"), "sin el PDF en Base64: " + xml);
		// The written file must hold raw PDF bytes starting with the %PDF- header, not Base64
		// text.
		assertTrue(new String(Files.readAllBytes(pdf)).startsWith("%PDF-"));
	}

	@Test
	void sendSavesAnswerWithoutPdfNorQrAndWritesPdf() throws Exception {
		Path pdf = dir.resolve("a.pdf");
		assertEquals("OK:", send("IK1", "CLAVE", "PDF" + pdf, "A", "101"));
		assertAnswer(dir.resolve("resp1.xml"), pdf, "A", "101");
		// Text like 210,A,101 appears only in the QR value the server builds, so its absence shows
		// the QR was dropped.
		assertFalse(Files.readString(dir.resolve("resp1.xml")).contains("210,A,101"), "sin el QR");
	}

	@Test
	void queryOfSentCfeSavesAnswerAndWritesPdf() throws Exception {
		// An empty output mode must still succeed without writing a PDF.
		assertEquals("OK:", send("IK2", "CLAVE", "", "B", "202"));
		Path query = file("consulta.xml", "<Consulta><CFETipo>101</CFETipo><CFESerie>B</CFESerie><CFENro>202</CFENro></Consulta>\n");
		Path pdf = dir.resolve("b.pdf");
		assertEquals("OK:", run(CONSULTA, "2", "IK2", "210", "PK1", "CLAVE", "PDF" + pdf, query.toString(), dir.resolve("resp2.xml").toString()));
		assertAnswer(dir.resolve("resp2.xml"), pdf, "B", "202");
	}

	@Test
	void printSendsPdfToCupsQueueAndRemovesTemporaryFile() throws Exception {
		// The timestamp keeps the key unique across runs, because files from earlier runs stay in
		// the home PDF folder and would match the prefix count below.
		String ik = "IMP" + System.currentTimeMillis();
		assertEquals("OK:", send(ik, "CLAVE", "IMP1PDF", "C", "303"));
		File[] temp = new File("/tmp").listFiles((d, name) -> name.startsWith("pdf_" + ik + "_"));
		assertEquals(0, temp.length, "archivo temporal borrado");
		// cups-pdf deja cada trabajo en ~/PDF con el nombre del archivo impreso
		File out = new File(System.getProperty("user.home"), "PDF");
		String[] printed = null;
		// Polls every 500 ms for up to 60 tries (30 s), since the print queue writes its output
		// asynchronously.
		for (int i = 0; i < 60 && (printed == null || printed.length == 0); i++) {
			Thread.sleep(500);
			printed = out.list((d, name) -> name.startsWith("pdf_" + ik));
		}
		// A null listing, such as a missing folder, counts as zero, so exactly one matching file
		// is required.
		assertEquals(1, printed == null ? 0 : printed.length, "trabajo impreso por cups-pdf");
	}

	@Test
	void uploadThenFetchGivesBackXmlWithoutCdata() throws Exception {
		String xml = "<CFE><IdDoc><CFESerie>D</CFESerie><CFENro>404</CFENro></IdDoc></CFE>";
		Path in = file("subir.xml", xml + "\n");
		Path fetched = dir.resolve("bajado.xml");
		assertEquals("OK:", run("http://www.miviria.com/soap/set_SetXMLCfe", "3", "77", "00040401X45", "PK1", "Empresa", in.toString()));
		assertEquals("OK:", run("http://www.miviria.com/soap/get_XMLCfe", "4", "77", "00040401X45", fetched.toString()));
		// All whitespace is removed before comparing, and the result must equal the raw XML, so
		// the CDATA wrapper the server returns must not reach the fetched file.
		assertEquals(xml, Files.readString(fetched).replaceAll("\\s", ""));
	}

	@Test
	void proxiesSetThenGetAtGivenEndpoint() throws Exception {
		String xml = "<CFE><CFENro>505</CFENro></CFE>";
		new Set_SetXMLCfePortTypeProxy("http://www.docs.test.uy/soap/set").setXMLCfe("88", "000505", "02", "M1", xml, "PK1", "Empresa");
		String got = new Get_XMLCfePortTypeProxy("http://www.docs.test.uy/soap/get").getXMLCfe("88", "000505", "02", "M1");
		// Called directly, the get proxy returns the stored XML still wrapped in CDATA, unlike the
		// mode 4 path above.
		assertEquals("<XMLCfe><![CDATA[" + xml + "]]></XMLCfe>", got);
	}

	@Test
	void errorPaths() throws Exception {
		// With only four arguments, main must report insufficient parameters instead of failing.
		assertEquals("ER:Parametros insuficientes", run(EMISSION, "1", "IK", "210"));

		Path pdf = dir.resolve("mala.pdf");
		// A wrong clave still prints OK:, but the saved answer has status 99 and no PDF element,
		// and no PDF file is written.
		assertEquals("OK:", send("IK3", "MALA", "PDF" + pdf, "E", "606"));
		String answer = Files.readString(dir.resolve("resp1.xml"));
		assertTrue(answer.contains("<CFEStatus>99</CFEStatus>") && !answer.contains("CFERepImpressa"), answer);
		assertFalse(Files.exists(pdf), "sin PDF");

		// A key that was never uploaded makes the server reply with a SOAP fault, which main must
		// report as an ER: line.
		assertTrue(run("http://www.miviria.com/soap/get_XMLCfe", "4", "77", "00099901X99", dir.resolve("no.xml").toString()).startsWith("ER:No hay XML"));
	}
}
