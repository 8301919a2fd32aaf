INSERT INTO T_USER (UNIVERSALID, USER_NAME, PASSWORD, USER_STATE, DELETE_SYMBOL, realname)
VALUES (1, 'admin', 'admin', '1', '0', 'Administrator');

-- admin may grant action rights (AuthorizeInterceptor on SelectUserAction, SubmitSelectUserAction)
INSERT INTO T_USER_ACTION (id, ACTIONTITLE) VALUES ('1', '/SelectUserAction'), ('1', '/SubmitSelectUserAction');

-- the application at the context path ("" at "/"), whose group tree the user picker shows (PickUserDlgAction)
INSERT INTO T_AppContextBase (Universalid, appName, appPath, appVersion, groupid) VALUES ('1', 'oa', '', '1.0', '0');
