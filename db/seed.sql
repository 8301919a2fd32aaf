INSERT INTO T_USER (UNIVERSALID, USER_NAME, PASSWORD, USER_STATE, DELETE_SYMBOL, realname)
VALUES (1, 'admin', 'admin', '1', '0', 'Administrator');

-- admin may grant action rights (AuthorizeInterceptor on SelectUserAction, SubmitSelectUserAction)
INSERT INTO T_USER_ACTION (id, ACTIONTITLE) VALUES ('1', '/SelectUserAction'), ('1', '/SubmitSelectUserAction');
