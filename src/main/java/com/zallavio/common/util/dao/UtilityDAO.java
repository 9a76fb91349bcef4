/*
 * Runs a single-value count query against the data source that the server argument names.
 */
package com.zallavio.common.util.dao;

import com.zallavio.common.util.GetDataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class UtilityDAO {

    public int getRowCount(String sql, String server){
    	int rowCount=0;
    	try {
    		GetDataSource getDataSource = new GetDataSource();
    		
    		JdbcTemplate select = new JdbcTemplate(getDataSource.getDataSource(server));
        	
        	// queryForLong needs exactly one row with one numeric column, and the long is narrowed
        	// to int.
        	rowCount = (int) select.queryForLong(sql);
		} catch (Exception e) {
			// Any failure, such as an unknown server bean or bad sql, is printed and 0 is
			// returned, the same value as an empty count.
			e.printStackTrace();
		}
    	
    	return rowCount;
	}
}
