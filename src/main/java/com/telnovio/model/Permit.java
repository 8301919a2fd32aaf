/*
 * Collects the role ids of the user set through setLoginId, reading each row's first column from
 * roleuser through the inherited list query.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.util.Vector;

public class Permit extends JdbcDaoSupport {
    private Integer loginId;

	public Vector<String> getMyRoles() {
        Vector<String> v = new Vector<>();

        String sql = "select pid from roleuser where id='" + this.loginId +
                     "'";
        try {
            String[][] temp = list(sql);
            for (int i = 0; i < temp.length; i++)
                v.add(temp[i][0]);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // "0" is appended last even after a failed query, so a user with roles 3 and 5 gets [3, 5,
        // 0] and a failure gives just [0].
        v.add("0");
        return v;
    }

	public Integer getLoginId() {
		return loginId;
	}

	public void setLoginId(Integer loginId) {
		this.loginId = loginId;
	}

}
