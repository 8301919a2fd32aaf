/*
 * Renders the same per-file fragments as ViewAdapter back to back, with no surrounding table or
 * header. Without a row template, the default fragments are still bare tr rows.
 */
package com.telnovio.upload.view.adapter;

import com.telnovio.upload.view.FileInfo;
import com.renvazo.eform.common.VelocityUtil;

import java.util.List;

public class ViewAdapterNoTable extends ViewAdapter {

	public ViewAdapterNoTable(VelocityUtil velocityUtil, List<FileInfo> files,
			String filePath, String id, boolean read) {
		super(velocityUtil, files, filePath, id, read);
	}
	
	/**
	 * 显示 没有table
	 */
	@Override
	public String getView()throws Exception{
		StringBuffer strBuf = new StringBuffer();
		for(int i=0;i<getFiles().size();i++){
			strBuf.append(getViewForRow(i));
		}
		return strBuf.toString();
	}
	
	

}
