/*
 * JUnit test that loads app-context.xml once per class, fetches the wfViewService bean and calls
 * load with a fixed task instance id, without checking the result.
 */
package com.telnovio.workflow.view.service;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TestWfViewAction {
    static ApplicationContext cxt;
    static WfViewService s=null;
    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        cxt = new ClassPathXmlApplicationContext("app-context.xml");
        s = (WfViewService)cxt.getBean("wfViewService");          
    }
    
    @Test
    public void get(){

        s.load("12345678");
    }

}
