/*
 * Checked exception that carries a numeric error code as a string and maps it to a fixed Chinese
 * message. The code is set at construction or through setErrorCode. getErrorMessage turns it into
 * text with a switch whose cases are grouped by thousands: 1xxx, 2xxx, 3xxx, 4xxx, 5xxx and 6xxx,
 * plus 0.
 */
package com.telnovio.workflow.exception;

import com.telnovio.workflow.iface.ITransException;

/**
 * User custom exception
 *
 */
public class WorkflowException extends Exception implements ITransException {

    /**
     * Public and mutable; getErrorCode returns it and getErrorMessage parses it.
     */
    public String errorCode;
    /**
     * getErrorMessage does not write this field; it builds its result in a local of the same name,
     * so the field stays null unless set directly.
     */
    public String errorMessage;

    /**
     * Leaves errorCode null, so getErrorMessage fails unless setErrorCode is called first.
     */
    public WorkflowException() { }

    /**
     * 系统抛出的异常
     * @param errorCode 错误码
     */
    public WorkflowException(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 获得错误消息,处理错误码
     * @return 错误码对应的消息
     */
    @Override
    public String getErrorMessage() {
        // The switch parses errorCode with the Integer constructor, so a null or non-decimal code
        // throws NumberFormatException instead of reaching the default case. Example: "4010"
        // unboxes to 4010 and yields its message, while "9999" parses but matches no case and
        // returns the default unknown-error text.
        String errorMessage = null;
        switch (new Integer(errorCode)){
            case 0:errorMessage ="hi ,test erro!";break;
            /*----------定义错误01,过程配置异常------------*/
            case 1012:errorMessage ="过程属性异常";break;
            case 1013:errorMessage ="过程属性，无项目信息";break;
            case 1014:errorMessage ="过程属性，无启动页面信息";break;
            case 1015:errorMessage ="增加过程定义";break;
            case 1016:errorMessage ="保存过程定义";break;
            case 1017:errorMessage ="删除过程定义";break;
            case 1018:errorMessage ="过程的属性,变量源没有定义";break;
            /*----------定义错误02,任务配置异常-------------*/
            case 2001:errorMessage ="过程定义";break;
            case 2002:errorMessage ="工作项没有定义业务类";break;
            case 2003:errorMessage ="工作项页面没有定义";break;
            case 2004:errorMessage ="活动记录异常";break;
            case 2005:errorMessage ="任务配置";break;
            /*----------定义错误30,过程实例异常-------------*/
            case 3000:errorMessage ="流程已经结束,更多信息可以查询!";break;
            case 3001:errorMessage ="活动操作无效。";break;
            case 3003:errorMessage ="工作流实例非法访问";break;
            case 3004:errorMessage ="参与者信息丢失,没有选择用户";break;
            case 3005:errorMessage ="参与者信息丢失,角色为空";break;
            case 3006:errorMessage ="参与者信息丢失,没有选择会签用户";break;
            case 3007:errorMessage ="参与者信息丢失,";break;
            case 3008:errorMessage ="启动流程失败,请启动BPM服务";break;
            case 3009:errorMessage ="退回任发生异常";break;
            case 3010:errorMessage ="退回任发生异常,没有选择参与者";break;
            case 3011:errorMessage ="跳转任发生异常";break;
            case 3012:errorMessage ="跳转任发生异常,没有选择参与者";break;
            case 3013:errorMessage ="会签发生异常";break;
            case 3020:errorMessage ="启动流程失败,请启动BPM服务.";break;
            case 3021:errorMessage ="打开时发送异常";break;
            case 3022:errorMessage ="保存发生异常";break;
            case 3023:errorMessage ="过程实例已挂起";break;
            case 3024:errorMessage ="过程实例已终止";break;
            case 3025:errorMessage ="任务实例已挂起";break;
            case 3026:errorMessage ="任务实例已终止";break;
            case 3027:errorMessage ="从指定活动获得参与用户";break;
            /*----------定义错误40,工作项-------------*/
            case 4001:errorMessage ="工作项打开时异常";break;
            case 4002:errorMessage ="工作项完成发送异常";break;
            case 4003:errorMessage ="工作项的条件计算异常";break;
            case 4004:errorMessage ="工作项的条件计算异常,没有符合条件的类";break;
            case 4005:errorMessage ="工作项完成发送异常";break;
            case 4006:errorMessage ="用户条件计算类异常,类没有定义或者类的实现不正常";break;
            case 4007:errorMessage ="工作项打开时异常,接口OpenWorkItem方法必须返回具体的业务对象";break;
            case 4008:errorMessage ="工作项打开时异常,接口getBeanName方法的返回的错误对象";break;
            case 4009:errorMessage ="不存在业务变量";break;
            case 4010:errorMessage ="不存在变量,需要输入的变量,但没有找到.";break;
            /*----------定义错误50,审批-------------*/
            case 5001:errorMessage = "打开审批异常";break;
            case 5002:errorMessage ="保存审批异常";break;
            /*----------定义错误60,JS异常-------------*/
            case 6001:errorMessage = "生成操作异常,可能由于过程定义导致...";break;
            case 6002:errorMessage = "生成JS异常,";break;
            default:errorMessage = "未知异常";break;
        }
        return errorMessage;
    }
    /**
     * Replaces the code used by later getErrorMessage calls; there is no check here, so a bad code
     * only surfaces when the message is requested.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
