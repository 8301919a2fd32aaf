package com.renvazo.eform.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a binary column as text, joining its lines.
 */

public class ContentHandler {

    public ContentHandler(){

    }
    /**
     * Bytes are decoded with the platform default charset; lines are joined with "\n" (a final
     * line break is dropped). A NULL column gives "". On IOException the text read so far is
     * returned.
     */
    public String handle(ResultSet rs,String name) throws SQLException {
        StringBuffer strBuf = new StringBuffer();
        try {
            InputStream in = rs.getBinaryStream(name);
            if (in == null) return "";

            String s = "";
            String sep = "";
            BufferedReader BR = new BufferedReader(new InputStreamReader(in));
            while ((s = BR.readLine()) != null) {
                strBuf.append(sep).append(s);
                sep = "\n";
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strBuf.toString();
    }
}
