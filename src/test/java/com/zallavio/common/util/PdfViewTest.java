/*
 * Renders PdfView through Spring mock request and response objects for its two model shapes. A
 * list of PdfReader documents comes out as one merged PDF with no Content-Length header. A raw
 * byte array is copied as is, with its length set. The shared render helper also requires an
 * inline Content-disposition header.
 */
package com.zallavio.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class PdfViewTest {

	/**
	 * Builds a one-page PDF in memory, so page counts in merged output are easy to predict; the
	 * document is closed before the bytes are taken because closing finishes the file.
	 */
	private static byte[] onePagePdf() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		document.add(new Paragraph("page"));
		document.close();
		return out.toByteArray();
	}

	private static MockHttpServletResponse render(Map<String, Object> model) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new PdfView().render(model, new MockHttpServletRequest(), response);
		assertEquals("inline", response.getHeader("Content-disposition"));
		return response;
	}

	@Test
	public void mergesPdfListWithoutDeclaringALength() throws Exception {
		byte[] first = onePagePdf();
		byte[] second = onePagePdf();
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("pdfList", Arrays.asList(new PdfReader(first), new PdfReader(second)));
		// pdfLength is supplied even in the list case, so the test shows that merging still sends
		// no Content-Length.
		model.put("pdfLength", first.length + second.length);
		MockHttpServletResponse response = render(model);
		assertNull(response.getHeader("Content-Length"));
		// Two one-page inputs must give two pages, which shows both readers were merged, not just
		// the first.
		assertEquals(2, new PdfReader(response.getContentAsByteArray()).getNumberOfPages());
	}

	@Test
	public void writesPdfBytesWithTheirLength() throws Exception {
		byte[] pdf = onePagePdf();
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("pdfBytes", pdf);
		model.put("pdfLength", pdf.length);
		MockHttpServletResponse response = render(model);
		// The declared length must match the body, and the body must equal the input byte for
		// byte.
		assertEquals(pdf.length, response.getContentLength());
		assertArrayEquals(pdf, response.getContentAsByteArray());
	}
}
