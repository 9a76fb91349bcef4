/*
 * Spring MVC view that sends a PDF response, either merging the PdfReader list under "pdfList"
 * into one document or writing the raw "pdfBytes" array.
 */
package com.zallavio.common.util;

import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.View;

public class PdfView implements View{
	 private static final String DEFAULT_CONTENT_TYPE = "application/pdf";
	 
	 @Override
	    public String getContentType() {
	        
		 return DEFAULT_CONTENT_TYPE;
	    }
	 
	 @Override
	 public void render(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {
	        
	 	List<PdfReader> pdfList = (List<PdfReader>) model.get("pdfList");
	 	// This is unboxed before the branch is chosen, so the model needs "pdfLength" even when
	 	// "pdfList" is used, and a missing value throws NullPointerException.
	 	int pdfLength = (Integer) model.get("pdfLength");
	 	
	 	response.setHeader("Content-disposition", "inline"); // to open in browser
	 	
	    ServletOutputStream servletOutputStream=response.getOutputStream();
	    
	    // A null or empty list falls through to the byte-array path.
	    if(pdfList!=null && pdfList.size()>0){
	        // Each reader's pages are appended in list order and written straight to the response
	        // stream.
	        PdfCopyFields copy = new PdfCopyFields(servletOutputStream);
	        for(int i=0; i<pdfList.size(); i++){
	        	copy.addDocument(pdfList.get(i));
	        	servletOutputStream.flush();
	        }
	    	// Closing writes the end of the merged document.
	    	copy.close();	    	
	 	} else {
	 		byte[] bytes = (byte[]) model.get("pdfBytes");
	 		// Only the first pdfLength bytes are declared and sent, so pdfLength must not exceed
	 		// the array length.
	 		response.setContentLength(pdfLength);
	 		servletOutputStream.write(bytes, 0, pdfLength);
	 	}
	    
	    servletOutputStream.flush();
	    servletOutputStream.close();
	 }
}
