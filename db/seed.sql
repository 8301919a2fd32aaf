INSERT INTO T_USER (UNIVERSALID, USER_NAME, PASSWORD, USER_STATE, DELETE_SYMBOL, realname)
VALUES (1, 'admin', 'admin', '1', '0', 'Administrator');

-- admin may grant action rights (AuthorizeInterceptor on SelectUserAction, SubmitSelectUserAction)
INSERT INTO T_USER_ACTION (id, ACTIONTITLE) VALUES ('1', '/SelectUserAction'), ('1', '/SubmitSelectUserAction');

-- the application at the context path ("" at "/"), whose group tree the user picker shows (PickUserDlgAction)
INSERT INTO T_AppContextBase (Universalid, appName, appPath, appVersion, groupid) VALUES ('1', 'oa', '', '1.0', '0');

-- choices that EditTask (item 37, ForkSel) and EditForward (item 54, UserSel; codes of WfConst and CompleteTask) offer
INSERT INTO T_form_item_dict (Universalid, itemid, itemcode, itemvalue) VALUES
('wf37-2', '37', '2', '任务不用并发'), ('wf37-9', '37', '9', '并发'),
('wf54-1', '54', '1', '按用户提交'), ('wf54-2', '54', '2', '按角色提交'), ('wf54-3', '54', '3', '按用户会审提交'),
('wf54-4', '54', '4', '按角色会审提交'), ('wf54-5', '54', '5', '返回上一处理人'), ('wf54-6', '54', '6', '按审批意见');

-- list views that the edit pages show as sub-lists (view.util.List.getList): the tasks of a
-- workflow, the routes of a task, the items of a workflow form ("t_wfformitem"; the same view
-- that NewWfFormItem and EditWfFormItem read by name), the opinions and the remaining tasks of
-- a process, the menus of a view page
INSERT INTO T_VIEW_APP (UniversalID, appname, sName, sourcename, sTable, sAddApp, sDelApp, sEditApp, sSeeApp, sShowName, wheretype, sAppWhereSql)
VALUES (601, 'oa', 't_workflow_task', '', 'T_WORKFLOW_TASK', '-', '-', 'EditTask.do', 'EditTask.do', '流程节点', 'A', ''),
       (602, 'oa', 'wfforward', '', 'WFFORWARD', '-', '-', 'EditForward.do', 'EditForward.do', '路线', 'A', ''),
       (901, 'workflow form variables', 'T_WfFormItem', 'T_WfFormItem', 'T_WfFormItem', '-', '-', 'EditWfFormItem.do', 'EditWfFormItem.do', '表单项目', 'A', ''),
       (604, 'oa', 'T_WORKFLOW_APPROVAL', '', 'T_WORKFLOW_APPROVAL', '-', '-', '-', '-', '审批意见', 'A', ''),
       (605, 'oa', 't_viewmenu', '', 'T_ViewMenu', '-', '-', 'EditViewMenu.do', 'EditViewMenu.do', '视图菜单', 'A', '');
INSERT INTO T_FORM_ITEM (UniversalID, sName, sItem, sItem_, sTitle, sType, inList, listValueType, ITEMPOSITION)
VALUES (6001, 't_workflow_task', 'Task', 'task', '节点', '0', '0', '0', 1),
       (6002, 't_workflow_task', 'LastTask', 'lasttask', '上一节点', '0', '0', '0', 2),
       (6003, 't_workflow_task', 'HandleClass', 'handleclass', '处理类', '0', '0', '0', 3),
       (6004, 'wfforward', 'NextTask', 'nexttask', '下一节点', '0', '0', '0', 1),
       (6005, 'wfforward', 'TaskRole', 'taskrole', '角色', '0', '0', '0', 2),
       (6006, 'wfforward', 'DicisionResult', 'dicisionresult', '决策结果', '0', '0', '0', 3),
       (6007, 'T_WfFormItem', 'title', 'title', '标题', '0', '0', '0', 1),
       (6008, 'T_WfFormItem', 'name', 'name', '名称', '0', '0', '0', 2),
       (6009, 'T_WfFormItem', 'type', 'type', '类型', '0', '0', '0', 3),
       (6010, 'T_WORKFLOW_APPROVAL', 'Task', 'task', '节点', '0', '0', '0', 1),
       (6011, 'T_WORKFLOW_APPROVAL', 'Author', 'author', '审批人', '0', '0', '0', 2),
       (6012, 'T_WORKFLOW_APPROVAL', 'Approval', 'approval', '意见', '0', '0', '0', 3),
       (6013, 'T_WORKFLOW_APPROVAL', 'ApprovalDate', 'approvaldate', '日期', '0', '0', '0', 4),
       (6014, 't_viewmenu', 'title', 'title', '标题', '0', '0', '0', 1),
       (6015, 't_viewmenu', 'url', 'url', '链接', '0', '0', '0', 2),
       (6016, 't_viewmenu', 'role', 'role', '角色', '0', '0', '0', 3),
       (6017, 't_viewmenu', 'img', 'img', '图标', '0', '0', '0', 4);

-- the e-form "demo" that the pageflow entries in WEB-INF/pageflow/eform.xml name: main table
-- demo_main, detail form demo_line, item-object link demo_tags (words "demo_tag"), attachments
-- under path demo_files, add interceptor 'a' (the user's usereform rows), template demo_templ
INSERT INTO eform (UniversalID, appname, name, source, mainTable, viewName, filepath, addInterceptor, templFile, keytype) VALUES
(1, 'oa', 'demo_line', 'demo_line', 'demo_line', '-', '-', '-', '-', '-'),
(2, 'oa', 'demo', 'demo', 'demo_main', '-', 'demo_files', 'a', 'demo_templ', '');
INSERT INTO T_FORM_ITEM (UniversalID, sName, sItem, sTitle, sType, sSize, listValueType, autovaluetype, ITEMPOSITION) VALUES
(7001, 'demo_line', 'universalid', 'ID', '0', '20', '21', NULL, 1),
(7002, 'demo_line', 'pid', 'Parent', '0', '20', '0', NULL, 2),
(7003, 'demo_line', 'item', 'Item', '0', '20', '0', NULL, 3),
(7004, 'demo_line', 'qty', 'Qty', '1', '20', '0', NULL, 4),
(7005, 'demo', 'universalid', 'ID', '1', '20', '21', NULL, 5),
(7006, 'demo', 'subject', 'Subject', '0', '20', '0', NULL, 6),
(7007, 'demo', 'amount', 'Amount', '1', '20', '0', NULL, 7),
(7008, 'demo', 'kind', 'Kind', '0', '20', '6', NULL, 8),
(7009, 'demo', 'grade', 'Grade', '0', '20', '27', NULL, 9),
(7010, 'demo', 'author', 'Author', '0', '20', '0', '1', 10),
(7011, 'demo', 'memo', 'Memo', '3', '20', '0', NULL, 11);
INSERT INTO T_form_item_dict (Universalid, itemid, itemcode, itemvalue) VALUES
('demo7008A', '7008', 'A', 'Alpha'), ('demo7008B', '7008', 'B', 'Beta'),
('demo7009G1', '7009', 'G1', 'Gold'), ('demo7009G2', '7009', 'G2', 'Silver');
INSERT INTO eformdetail (universalid, pid, type, detailname, detailparam1) VALUES (1, 2, '1', 'demo_line', 'demo_line_count');
INSERT INTO eformitemobject (universalid, pid, type, name, dictkey, param1) VALUES (1, 2, '1', 'tags', 'demo_tag', 'demo_tags');
INSERT INTO T_InforPubDict (Universalid, wordName, wordValue, status) VALUES (7001, 'demo_tag', 'red', '1'), (7002, 'demo_tag', 'green', '1');
INSERT INTO usereform (pid, id) VALUES ('2', '1');
INSERT INTO eformtempl (name, content) VALUES ('demo_templ', '<p id="fromdb">$!workItem.subjectValue</p>\n<p>$!workItem.amount</p>');

-- the dictionary's own list, where SubmitInforPubDict sends a bulk save (list.do?v=T_InforPubDict)
INSERT INTO T_VIEW_APP (UniversalID, appname, sName, sourcename, sTable, sAddApp, sDelApp, sEditApp, sSeeApp, sShowName, wheretype, sAppWhereSql)
VALUES (606, 'oa', 'T_InforPubDict', '', 'T_InforPubDict', 'NewInforPubDict.do', '-', 'EditInforPubDict.do', 'EditInforPubDict.do', '公共字典', 'A', '');
INSERT INTO T_FORM_ITEM (UniversalID, sName, sItem, sItem_, sTitle, sType, inList, listValueType, ITEMPOSITION)
VALUES (6018, 'T_InforPubDict', 'wordName', 'wordname', '字典', '0', '0', '0', 1),
       (6019, 'T_InforPubDict', 'wordValue', 'wordvalue', '值', '0', '0', '0', 2),
       (6020, 'T_InforPubDict', 'notes', 'notes', '说明', '0', '0', '0', 3);
