/*
 * Command whose excute uses Commons Email to build a plain-text message with a fixed host,
 * recipient, blind copy, sender, login, subject and body, and sends it over SMTP. It does not read
 * the WfSession it is given. unExcute does nothing.
 */
package com.telnovio.workflow.cmd;

import com.telnovio.workflow.impl.WfSession;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

/**
 * Send Message
 *
 *
 */
public class SendMsg implements Command {

    private WfSession wfSession;

    /**
     * Send Message
     *
     * @param wfSession WfSession
     */
    public SendMsg(WfSession wfSession) {
        this.wfSession = wfSession;
    }

    @Override
    public void excute() throws Exception {
        SimpleEmail email = new SimpleEmail();
        email.setHostName("smtp.mail.example");
        try {
            email.addTo("recipient@mail.example", "John Doe");
            email.addBcc("sender@mail.example", "qq");
            email.setFrom("sender@mail.example", "快船");
            email.setAuthentication("sender@mail.example", "PASSWORD_PLACEHOLDER");
            email.setSubject("Test message");
            email.setMsg("This is a simple test of commons-email");
            email.send();
        } catch (EmailException e) {
            System.out.print("_________");
            e.printStackTrace();
        }
    }

    @Override
    public void unExcute() throws Exception {
    }
}
