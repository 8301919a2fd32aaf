/*
 * Declares lookups keyed by a workflow or process name, returning single settings as strings and
 * variables and steps as two-dimensional string arrays, plus a refresh that may throw.
 */
package com.telnovio.workflow.iface;

public interface IProcessDefinition {
 
  public String getName(String workflow);
 
  public String getPrcoessRole(String process);
 
  public String getItem(String process);
  
  public String getBegin(String process) ;
	
  public String getPrcoessEnd(String process) ;
  
  public String[][] getWfVars(String process) ;
 
  public  String[][] getSteps(String process);
  
  public String refresh() throws Exception;
 
}
