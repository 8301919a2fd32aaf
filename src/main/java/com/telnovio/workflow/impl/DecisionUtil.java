/*
 * Chooses the next task after a decision step. decide reads the current task from the execution's
 * session and loads its distribution tasks. It then dispatches on the decision type of the
 * following task: a formula over request parameters, a value read straight from the request, or a
 * Java class called by reflection. Each strategy matches configured results against the outcome
 * and stores the matching task in next.
 */
package com.telnovio.workflow.impl;

import com.telnovio.exception.BpmException;
import com.telnovio.util.StringUtils;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.ITaskDefinition;

import java.lang.reflect.Method;


public class DecisionUtil  {
	private ExcutionServiceImpl taskInstance;

	private String id;

	private String task;

	/**
	 * When several distribution tasks match, the last one in the array wins.
	 */
	private String next;

	ITaskDefinition taskDf;
 
		private String[][] distTasks;

		public String getId() {
			return id;
		}

		public String getNext() {
			return next;
		}

		public void setNext(String next) {
			this.next = next;
		}

		public void setActivityInstance(ExcutionServiceImpl taskInstance) {
			this.taskInstance=taskInstance;
		}

		/**
		 * Caches the execution, task definition, current task and distribution tasks in fields
		 * that the private strategies read. Any failure, including a non-numeric type, becomes
		 * WorkflowException 4003. An unknown type number runs no strategy, and the result then
		 * reflects whatever next already holds.
		 */
		public boolean decide(ExcutionServiceImpl execution) throws Exception {
			try {
				taskInstance = execution;
				taskDf = execution.getTaskDf();
				task = execution.getWfSession().getTask();
				distTasks = taskDf.getDisTasks(task);

				String decisionType = taskDf.getDicisionType(taskDf.getNextTask(task));
				switch (new Integer(decisionType)) {
				case 1:
					decideVar();
					break;
				case 2:
					decideJava();
					break;
				case 3:
					caseVar();
					break;
				case 4:
					caseJava();
					break;

				}
			
			} catch (Exception e) {
				
				e.printStackTrace();
				throw new WorkflowException("4003");
			}

			return next!= null;
		}

		/**
		 * Treats the decision class setting as a request parameter name and selects the
		 * distribution task whose result equals that parameter's value, so value "A" selects the
		 * row configured with "A". A missing value gives 4009 and an empty name gives 4004.
		 */
		private void caseVar() throws BpmException  {
			String decisionParameter = taskDf.getDicisionClass(taskDf.getNextTask(task));
			 
			String decisionValue=taskInstance.getRequest().getParameter(decisionParameter); 
			
			if(decisionValue==null)
				throw new BpmException("4009");
				
			if (decisionParameter.equals("") )
				throw new BpmException("4004");
  
 
			
			for (int i = 0; i < distTasks.length; i++) {
				String next =  distTasks[i][0];
				String decisionResult = taskDf.getDicisionResult(taskDf
						.getNextTask(task), next); 
                if(decisionResult.equals(decisionValue))
				  setNext(next);
			 
			}

		}

		/**
		 * The parameter's value must be present (otherwise 4009), and it and the configured value
		 * must be non-empty (otherwise 4004) and numeric, since the Integer parses throw
		 * otherwise. The formulas yield "true" or "false", which is matched against each result.
		 */
		private void decideVar() throws Exception {
			String decisionParameter = taskDf.getDicisionClass(taskDf.getNextTask(task));
 
			 decisionParameter=taskInstance.getRequest().getParameter(decisionParameter);
			 
			String decisionValue = taskDf.getDicisionValue(taskDf.getNextTask(task));

			if(decisionParameter==null)
				throw new BpmException("4009");
			
			if (decisionParameter.equals("") || decisionValue.equals("") )
				throw new BpmException("4004");

			
			String dcisionOperator=taskDf.getDicisionOperator(taskDf.getNextTask(task)); 
			
			Integer decisionParameterInteger = new Integer(decisionParameter);
			Integer decisionValueInteger = new Integer(decisionValue);
			String decideResult="false";
			if(dicideVar(taskDf.getFormulas(taskDf.getNextTask(task))))
				decideResult="true";
			else
				decideResult="false";
			
	   
					
			for (int i = 0; i < distTasks.length; i++) {
				String nextTask =  distTasks[i][0];
				String decisionResult = taskDf.getDicisionResult(taskDf
						.getNextTask(task), nextTask); 
                if(decisionResult.equals(decideResult))
				  setNext(nextTask);
			 
			}
		}
		private void test(){
			boolean test=true;
		}
	 

		/**
		 * Needs a public no-arg constructor and public setConn(Connection, Statement),
		 * setHttpReq(HttpServletRequest) and returnDecision() methods, matching ITaskDecision.
		 * setConn receives two nulls. The returned object is compared with each result by equals,
		 * and reflection errors propagate to decide.
		 */
		private void caseJava() throws Exception  {
			String javaClass = taskDf.getDicisionClass(taskDf.getNextTask(task));

			 
			StringUtils.printLog("javaClass"+javaClass);

			Class cls = Class.forName(javaClass);

			Object ob = cls.newInstance();

			Class[] setConnTypes = new Class[2];

			setConnTypes[0] = Class.forName("java.sql.Connection");
			setConnTypes[1] = Class.forName("java.sql.Statement");
			Method meth = cls.getMethod("setConn", setConnTypes);
			Object setConnArgs[] = new Object[2];
			setConnArgs[0] =null;
			setConnArgs[1] = null;
			meth.invoke(ob, setConnArgs);
			
 
			Class[] reqTypes = new Class[1];

			reqTypes[0] = Class.forName("javax.servlet.http.HttpServletRequest");
			Method setHttpReqMethod = cls.getMethod("setHttpReq", reqTypes);
			Object[] reqArgs = new Object[1];

			reqArgs[0] = taskInstance.getRequest();
			setHttpReqMethod.invoke(ob, reqArgs);

		 	
			Class[] noArgTypes = new Class[0];
			Method returnDecisionMethod = cls.getMethod("returnDecision",
					noArgTypes);
			Object[] noArgs = new Object[0];
			returnDecisionMethod.invoke(ob, noArgs);
			Object ret = returnDecisionMethod.invoke(ob, noArgs);
			
				
			for (int i = 0; i < distTasks.length; i++) {
				String nextTask =  distTasks[i][0];
				String decisionResult = taskDf.getDicisionResult(taskDf
						.getNextTask(task), nextTask); 
                if(decisionResult.equals(ret))
				  setNext(nextTask);
			 
			}

	 

	       
		}

		
		/**
		 * Type 2 runs the same reflective strategy as type 4.
		 */
		private void decideJava() throws Exception {
			 
 
			caseJava();

			
		}
		/**
		 * Folds the row results left to right with no precedence: row i's connector joins the
		 * running value with row i+1, where "&" means AND and anything else means OR, and the last
		 * connector is ignored. Example: with a=2, b=3, c=1, the rows a>1 &, b>5 |, c<2 give (true
		 * AND false) OR true = true. An empty list throws on b[0].
		 */
		private boolean dicideVar(String[][]  formulas) throws Exception  {
		   boolean[]  b= new boolean[formulas.length];
		   String[] operator = new String[formulas.length];
		   
 
		   for(int i=0;i<formulas.length;i++){
			    b[i]= formula(formulas[i][0],formulas[i][1],formulas[i][2]);
			    
			    operator[i]=formulas[i][3];
			    
		   }
		   
		   boolean b_=b[0];
		   for(int i=0;i<operator.length-1;i++){
			   System.out.print(operator[i]+"\n");
			      if(operator[i].equals("&"))
					b_ = b_&b[i+1];
				  else 
					b_ = b_|b[i+1];
		   }
			 
		   return b_;
		}
		
		public static void main(String[] s) {
			DecisionUtil d = new DecisionUtil();
		   
		   String[][]  formulas = {
					  
					{"2",">","1","&"},{"3",">","2","&"},	{"3",">","2","&"}	,{"3",">","2","&"},	{"3",">","2","|"}  };
}

 
		/**
		 * Compares the integer request parameter named parm1 with the literal parm2 using >, >=,
		 * <, <= or ==, and any other operator gives false. Example: amount=5 with "amount", ">=",
		 * "5" returns true. A missing or non-numeric parameter throws.
		 */
		public boolean formula(String parm1,String operator,String parm2) throws Exception{
			Integer decisionParameterInteger=new Integer(taskInstance.getRequest().getParameter(parm1));
			String v =operator;
		    Integer decisionValueInteger = new Integer(parm2);
		    boolean b =false;
		 
		    if(v.equals(">")){
		    	b=decisionParameterInteger>decisionValueInteger;
			}  
			 else if(v.equals(">=")){
				b=decisionParameterInteger>= decisionValueInteger;		
	         }  
			 else if(v.equals("<")){
					b=decisionParameterInteger< decisionValueInteger;		
		         }  
			  else  if (v.equals("<=")){
					b=decisionParameterInteger<= decisionValueInteger;		
		         } else if(v.equals("==")){
					b= decisionParameterInteger.intValue()== decisionValueInteger.intValue();	
				 }
 	 
		return b;
		}
}
