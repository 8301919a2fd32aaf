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

-- the view that NewWfFormItem and EditWfFormItem read by name (readItemPrivateDict "T_WfFormItem")
INSERT INTO T_VIEW_APP (UniversalID, appname, sName, sourcename, sTable) VALUES (901, 'workflow form variables', 'T_WfFormItem', 'T_WfFormItem', 'T_WfFormItem');
