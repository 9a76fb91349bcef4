/*
 * Looks up a JDBC DataSource bean by server name from a Spring XML context, which is loaded once
 * from the folder that holds the lib directory.
 */
package com.zallavio.common.util;

import java.net.URL;

import javax.sql.DataSource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GetDataSource {

	private static ApplicationContext ac;

	public DataSource getDataSource(String server) {
		
		URL baseUrl = getClass().getResource("GetDataSource.class");
		
		// directory that contains the lib folder, where spring-servlet.xml lives
		String webInfPath = baseUrl.getPath().substring(0,baseUrl.getPath().indexOf("/lib/")) + "/";
		// A "file:" location makes ClassPathXmlApplicationContext read from the filesystem instead
		// of the classpath, so the prefix is added when the path lacks it.
		if(!webInfPath.startsWith("file")){
			webInfPath = "file:" + webInfPath;
		}
		
		// The context is built only on the first call and kept in the static field, so every later
		// call, whatever its server, reads beans from that same context.
		if(ac == null) ac = new ClassPathXmlApplicationContext(webInfPath + "spring-servlet.xml");		
		// For example, server "2" looks up bean "dataSource2".
		DataSource dataSource = (DataSource) ac.getBean("dataSource"+ server);
		return dataSource;
		
	}
	
}
