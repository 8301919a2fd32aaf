/*
 * Keeps Command objects in insertion order and runs them in that order on execute, logging each
 * class name after its command runs. A command that throws stops the loop, the exception
 * propagates, and the later commands do not run.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.cmd.Command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class CommandService  {

	protected List<Command> commands ;
	 
	public CommandService() {
		super();
		commands = new ArrayList<Command>();
	}
 



	public Void execute()throws Exception {
		
        for (Iterator<Command> iter = commands.iterator(); iter.hasNext();) {
            Command c = (Command) iter.next();
             c.excute();
            
            Logger.getLogger(this.getClass().getName()).info("cmd:===" + c.getClass().getName());
        }
		
		return null;
	}

	public void addCommand(Command command) {
		
		commands.add(command);
	}

}
