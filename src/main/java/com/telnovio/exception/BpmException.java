/*
 * Exception carrying an application error code that can be turned into message text from one of
 * three sources. The sources are a properties file opened by file name, a resource bundle chosen
 * by language, or a directory of XML files under the application's context path. Each lookup
 * catches its own errors and returns a fallback value instead of throwing. main builds an XML
 * error catalogue from the resource bundle in the code/title format that readErrorInfo reads back.
 */
package com.telnovio.exception;

import com.telnovio.http.AppSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.PropertyResourceBundle;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class BpmException extends java.lang.Exception
{
	/**
	 * The error code is set by the constructor or setErrorCode and is the key for every message
	 * lookup.
	 */
	public String  errorCode;
	public String  errorMessage;
	public BpmException( ) {
	}

	public BpmException( String errorCode ) {
		this.errorCode = errorCode;
	}


	public String  getErrorCode( ) {
		return errorCode;
	}

	/**
	 * The name is opened as a plain file path, not as a classpath resource. The method returns
	 * null if the file cannot be opened or read, and "" if the code has no entry.
	 */
	public String  getErrorMessage( ) {
    String  errorMessage = null;
    FileInputStream  propertiesFile = null;
	Properties properties = null;
	try
    {
       String  filename = "com.elsano.app.exception.cnerror";
       propertiesFile = new FileInputStream(filename);
	   properties = new Properties();
	   properties.load(propertiesFile);
	   errorMessage = properties.getProperty(this.errorCode);
       if(errorMessage != null)
           errorMessage = errorMessage.trim();
		else
		   errorMessage = "";

	   // Properties.load reads bytes as ISO-8859-1, so this turns them back into bytes and decodes
	   // them with the platform default charset.
	   errorMessage = new String(errorMessage.getBytes("8859_1"));

	}
	catch (FileNotFoundException e)
    {
      System.out.println("错误文件‘ERRORMESSAGE.TXT’不存在");
    }
	catch (IOException ee)
    {
      System.out.println("getErrorMessage()方法发生错误");
    }

		return errorMessage;
	}

  /**
   * 从资源文件中按语言读取错误信息
   * @return String
   */
  public String getErrorMessage_(String language) {
	  String errorMessage = "";
	  try {
		  String fileName = "";
		  // Any language other than "cn" selects the "en" bundle. A null language throws
		  // NullPointerException inside the try, and the method returns "".
		  if(language.equals("cn")) {
			  fileName = "com.elsano.app.exception.cnerror";
		  } else {
			  fileName = "com.elsano.app.exception.enerror";
		  }

		  PropertyResourceBundle configBundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(fileName);

		  // getString throws MissingResourceException for an unknown code; the catch turns that
		  // into an empty message.
		  errorMessage = configBundle.getString(this.errorCode);
		  errorMessage = new String(errorMessage.getBytes("8859_1"));
	  } catch(Exception e) {
		  System.out.println("Read error message file wrong!!!");
	  }

	  return errorMessage;
  }


  public String getErrorMessage(String language)
  {
    String errorMessage = "";
    try
    {
    	// readErrorInfo parses every file in this directory again on each call.
    	String file = AppSession.getF1jeeContextPath()+ "WEB-INF/errormessages";
    	HashMap errorInfo =readErrorInfo(file);
    	// An unknown code leaves the message as "" rather than null.
    	ErrorInfo erroeInfo = (ErrorInfo)errorInfo.get(this.getErrorCode());
    	// 读取error message，错误信息
    	if (erroeInfo != null)
    		errorMessage = erroeInfo.getTitle();
  }

  catch(JDOMException e)
  {
    e.printStackTrace();
  }

  catch(IOException e)
  {
    e.printStackTrace();
  }
  return errorMessage;
  }

  public static void main(String[] arg)
  {
	  try
	{
	String fileName="com.elsano.app.exception.cnerror";
	PropertyResourceBundle configBundle=(PropertyResourceBundle)PropertyResourceBundle.getBundle(fileName);

	String []  heads=new String[]{"0001","0002","0003","0004","0009","001","900"};
	Element rootElement=new Element("errorinfo");
	Document myDocument=new Document(rootElement);
	// The outer loop runs over the prefixes and the inner loop over all keys, so elements are
	// grouped in prefix order. Keys that match no prefix are left out. For example, "90000027"
	// lands in the "900" group.
	for(Integer i=0;i<heads.length;i++)
	{
	for(Enumeration keys=configBundle.getKeys();keys.hasMoreElements();)
	{
		String name=(String)keys.nextElement();
		if(name.startsWith(heads[i]))
		{
		String value=configBundle.getString(name);
		System.out.println(name+"="+ new String(value.getBytes("8859_1")));
		Element actionelement = new Element("error");
		actionelement.setAttribute("code", name);
		actionelement.setAttribute("title", new String(value.getBytes("8859_1")));
		rootElement.addContent(actionelement);
	    }

	}
}
		Format format=Format.getPrettyFormat();
		format.setEncoding("gb2312");
		XMLOutputter xmlOut=new XMLOutputter(format);
		try {
			// The same document is written to standard output and to a fixed file path.
			xmlOut.output(myDocument,System.out);
			xmlOut.output(myDocument,new FileOutputStream("d:/error/error.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}

	} catch(Exception e)
  {
     e.printStackTrace();
  }
}

	public void setErrorCode( String errorCode ) {
		this.errorCode = errorCode;
	}


	/**
	 * target must be an existing directory, because listFiles returns null otherwise and the loop
	 * then throws NullPointerException. Each regular file is parsed as XML, and every "error"
	 * child of its root becomes an ErrorInfo keyed by its "code" attribute. A code that appears
	 * again in a later file overwrites the earlier one, and listFiles gives no fixed file order.
	 */
	public  HashMap  readErrorInfo(String target)throws JDOMException, IOException
	{


		Document doc = null;
		SAXBuilder builder = new SAXBuilder("org.apache.crimson.parser.XMLReaderImpl");
		HashMap errorMap= new HashMap();
		File file=new File(target);
		File[] files=file.listFiles();
		for(int i=0;i<files.length;i++)
		{
		// Subdirectories are skipped.
		if(files[i].isFile())
		{
			doc = builder.build(target+"/"+ files[i].getName());
			 Element root = doc.getRootElement();
			List actionnames = root.getChildren("error");


			for(int j=0;j<actionnames.size();j++)
			{
				Element actionat = (Element) actionnames.get(j);
				String code = actionat.getAttributeValue("code");
				String title= actionat.getAttributeValue("title");
		        ErrorInfo errorInfo=new ErrorInfo();
		        errorInfo.setCode(code);
		        errorInfo.setTitle(title);
		        errorMap.put(code,errorInfo);

		    }
		}
		}

		return errorMap;

	}


}
