CREATE TABLE T_USER (
  UNIVERSALID INT NOT NULL,
  USER_NAME VARCHAR(255),
  PASSWORD VARCHAR(255),
  USER_STATE VARCHAR(10),
  DELETE_SYMBOL VARCHAR(10),
  realname VARCHAR(255),
  user_id INT AS (UNIVERSALID) VIRTUAL,
  PRIMARY KEY (UNIVERSALID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_ROLE (
  universalid INT NOT NULL,
  Role_name VARCHAR(255),
  Description VARCHAR(1000),
  pos INT,
  ROLE_ID INT AS (universalid) VIRTUAL,
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- pid: CommonDao reads and deletes link-table rows by pid, but inserts into this table as role_id
CREATE TABLE T_USER_X_ROLE (
  user_id INT,
  role_id INT,
  pid INT AS (role_id) VIRTUAL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- pid '0' is the root; ANCESTORID (read by DelGroup) is the parent id, which Group stores in pid
CREATE TABLE T_Group (
  Universalid INT NOT NULL,
  groupName VARCHAR(255),
  pid VARCHAR(40) NOT NULL DEFAULT '0',
  description VARCHAR(1000),
  pos INT,
  ANCESTORID VARCHAR(40) AS (pid) VIRTUAL,
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_GroupXUser (
  Universalid INT NOT NULL,
  groupID INT,
  userName VARCHAR(255),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_USER_ACTION (
  id VARCHAR(40),
  ActionTitle VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_ActionConfig (
  UNIVERSALID INT NOT NULL,
  actionTitle VARCHAR(255),
  actionType VARCHAR(255),
  appType VARCHAR(255),
  actionName VARCHAR(255),
  actionClass VARCHAR(255),
  tableName VARCHAR(255),
  PRIMARY KEY (UNIVERSALID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_ActionLog (
  Universalid VARCHAR(40) NOT NULL,
  userName VARCHAR(255),
  actionName VARCHAR(1000),
  actionDateTime DATETIME,
  ip VARCHAR(64),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usermenu (
  pid VARCHAR(40),
  id VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE userbutton (
  pid VARCHAR(40),
  id VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usereform (
  pid VARCHAR(40),
  id VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usereformitem (
  pid VARCHAR(40),
  id VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Row-level rights: id is the record id, tablename the protected table
CREATE TABLE T_DATA_AUTH (
  id VARCHAR(40),
  tablename VARCHAR(255),
  groupid INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_DATA_AUTHUSER (
  id VARCHAR(40),
  tablename VARCHAR(255),
  userid VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_DATA_CONTEXT (
  id VARCHAR(40),
  tablename VARCHAR(255),
  context VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_DATA_QUAN (
  id VARCHAR(40),
  tablename VARCHAR(255),
  context VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_CIRCLE (
  universalid VARCHAR(40) NOT NULL,
  name VARCHAR(255),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- UNIVERSALID is the circle id
CREATE TABLE T_CIRCLEUSER (
  UNIVERSALID VARCHAR(40),
  userid VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_MENU (
  UniversalID INT NOT NULL,
  pid VARCHAR(40) NOT NULL DEFAULT '',
  Layers VARCHAR(40),
  sName VARCHAR(255),
  sURL VARCHAR(1000) NOT NULL DEFAULT '',
  sViewAppName VARCHAR(255),
  sParameter VARCHAR(1000),
  sImage VARCHAR(255) NOT NULL DEFAULT '',
  Pos INT,
  Role VARCHAR(255),
  PinDao VARCHAR(255),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_PINDAO (
  UniversalID INT NOT NULL,
  MenuID VARCHAR(255),
  sName VARCHAR(255),
  sURL VARCHAR(1000),
  sImage VARCHAR(255),
  Pos INT,
  Role VARCHAR(255),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_USER_X_SOFTFACE (
  USER_ID INT NOT NULL,
  SoftFace VARCHAR(255),
  PinDaoSel TEXT,
  MenuSel TEXT,
  PortalSel TEXT,
  PRIMARY KEY (USER_ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_AppContextBase (
  Universalid VARCHAR(40) NOT NULL,
  appName VARCHAR(255),
  appPath VARCHAR(255),
  appVersion VARCHAR(255),
  groupid VARCHAR(40),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_AppContextBaseBook (
  Universalid VARCHAR(40) NOT NULL,
  appid VARCHAR(40),
  bookid VARCHAR(40),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_BookType (
  Universalid VARCHAR(40) NOT NULL,
  title VARCHAR(255),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_BookTypeDetail (
  Universalid VARCHAR(40) NOT NULL,
  typeid VARCHAR(40),
  bookid VARCHAR(40),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- status '1' = active (DictionaryDao and ViewHandler read only those; InforPubDict never writes it)
CREATE TABLE T_InforPubDict (
  Universalid INT NOT NULL,
  pid VARCHAR(40),
  wordName VARCHAR(255),
  wordValue VARCHAR(1000),
  notes VARCHAR(1000),
  status VARCHAR(10) DEFAULT '1',
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE eform (
  UniversalID INT NOT NULL,
  appname VARCHAR(255),
  name VARCHAR(255),
  source VARCHAR(255),
  mainTable VARCHAR(255),
  viewName VARCHAR(255),
  fileid VARCHAR(255),
  filepath VARCHAR(255) NOT NULL DEFAULT '-',
  iaddclassname VARCHAR(255),
  iloadclassname VARCHAR(255),
  isaveclassname VARCHAR(255),
  addInterceptor VARCHAR(255),
  saveInterceptor VARCHAR(255),
  templFile VARCHAR(255) NOT NULL DEFAULT '-',
  templFileRead VARCHAR(255),
  keytype VARCHAR(40),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE eformdetail (
  universalid INT NOT NULL,
  pid INT,
  type VARCHAR(40),
  detailname VARCHAR(255),
  detailparam1 VARCHAR(255),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE eformitemobject (
  universalid INT NOT NULL,
  pid INT,
  type VARCHAR(40),
  name VARCHAR(255),
  dictkey VARCHAR(255),
  param1 VARCHAR(255),
  param2 VARCHAR(255),
  param3 VARCHAR(255),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE eformlist (
  universalid INT NOT NULL,
  pid INT,
  type VARCHAR(40),
  viewname VARCHAR(255),
  keyname VARCHAR(255),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Velocity templates named by eform.templFile
CREATE TABLE eformtempl (
  name VARCHAR(255) NOT NULL,
  content LONGTEXT NOT NULL DEFAULT '',
  PRIMARY KEY (name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_FORM_ITEM (
  UniversalID INT NOT NULL,
  sName VARCHAR(255),
  sItem VARCHAR(255),
  sItem_ VARCHAR(255),
  sTitle VARCHAR(255) NOT NULL DEFAULT '',
  sType VARCHAR(40),
  sSize VARCHAR(40),
  width VARCHAR(40),
  inList VARCHAR(10),
  listValueType VARCHAR(40) NOT NULL DEFAULT '0',
  listActionType VARCHAR(255),
  listValueClass VARCHAR(255),
  ITEMPOSITION INT,
  chartOption VARCHAR(255),
  daooption VARCHAR(255),
  autovaluetype VARCHAR(255),
  param1 VARCHAR(255),
  param2 VARCHAR(255),
  formatType VARCHAR(40),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_form_item_dict (
  Universalid VARCHAR(40) NOT NULL,
  itemid VARCHAR(40),
  itemcode VARCHAR(255),
  itemvalue VARCHAR(1000),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- sAddApp, sEditApp, sSeeApp: '-' shows no link (the grid adapter and viewImgBody compare them
-- without a null check)
CREATE TABLE T_VIEW_APP (
  UniversalID INT NOT NULL,
  appname VARCHAR(255),
  sName VARCHAR(255),
  sourcename VARCHAR(255),
  sTable VARCHAR(255),
  sAddApp VARCHAR(255) NOT NULL DEFAULT '-',
  sDelApp VARCHAR(255) NOT NULL DEFAULT '',
  sEditApp VARCHAR(255) NOT NULL DEFAULT '-',
  sSeeApp VARCHAR(255) NOT NULL DEFAULT '-',
  sAddRole VARCHAR(255),
  sDelRole VARCHAR(255),
  sEditRole VARCHAR(255),
  sSeeRole VARCHAR(255),
  sShowName VARCHAR(255),
  wheretype VARCHAR(10),
  sAppWhereSql TEXT,
  sType VARCHAR(40),
  sCatogory VARCHAR(255) NOT NULL DEFAULT '',
  catogoryimpl VARCHAR(255),
  catogoryOption VARCHAR(10) NOT NULL DEFAULT '',
  sSortItem VARCHAR(255),
  bpmStatus VARCHAR(10),
  rownumberoption VARCHAR(40),
  selectoption VARCHAR(40),
  jsp VARCHAR(255) NOT NULL DEFAULT '-',
  menuoption VARCHAR(40) NOT NULL DEFAULT '0',
  detail VARCHAR(255),
  adpaterforrow VARCHAR(255),
  adpaterforlayout VARCHAR(255),
  sqlbeforejoin TEXT,
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_VIEW_APP_ACTION (
  UniversalID INT NOT NULL,
  ViewAppId INT,
  ActionName VARCHAR(255),
  CodeType VARCHAR(40),
  ActionCode TEXT,
  actionRole VARCHAR(255),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ViewDao.insertViewSql inserts without Universalid
CREATE TABLE T_ViewSqls (
  Universalid VARCHAR(40) NOT NULL DEFAULT (uuid()),
  viewId INT,
  item VARCHAR(255),
  link1 VARCHAR(40) NOT NULL DEFAULT '',
  type VARCHAR(40) NOT NULL DEFAULT '',
  itemvalue VARCHAR(1000),
  link2 VARCHAR(40),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE viewitem (
  universalid VARCHAR(40) NOT NULL,
  pid INT,
  item VARCHAR(255),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_ViewMenu (
  Universalid VARCHAR(40) NOT NULL,
  viewid VARCHAR(40),
  title VARCHAR(255),
  url VARCHAR(1000),
  role VARCHAR(255),
  img VARCHAR(255),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_ViewPage (
  Universalid VARCHAR(40) NOT NULL,
  title VARCHAR(255),
  content LONGTEXT,
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_UPLOADPHOTO (
  universalid VARCHAR(40) NOT NULL,
  dataid VARCHAR(40),
  tablename VARCHAR(255),
  filename VARCHAR(255),
  filetype VARCHAR(10),
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE t_appointment (
  universalid VARCHAR(40) NOT NULL,
  subject VARCHAR(255),
  startdate DATETIME,
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE beigebulu_province (
  provincecode VARCHAR(20) NOT NULL,
  provincename VARCHAR(255),
  PRIMARY KEY (provincecode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE aiyou_city (
  citycode VARCHAR(20) NOT NULL,
  cityname VARCHAR(255),
  parentid VARCHAR(20),
  PRIMARY KEY (citycode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE beigebulu_area (
  areacode VARCHAR(20) NOT NULL,
  areaname VARCHAR(255),
  parentid VARCHAR(20),
  PRIMARY KEY (areacode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WORKFLOW_APP (
  UniversalID INT NOT NULL,
  Workflow VARCHAR(255),
  FirstTask VARCHAR(40),
  Role VARCHAR(255),
  Item1 VARCHAR(255),
  ViewAppId VARCHAR(40),
  status VARCHAR(10),
  fileName VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WORKFLOW_TASK (
  UniversalID INT NOT NULL,
  Workflow VARCHAR(40),
  Task VARCHAR(255),
  LastTask VARCHAR(40),
  ForkSel VARCHAR(40),
  Msg VARCHAR(1000),
  Notes TEXT,
  DicisionClass VARCHAR(255),
  DicisionType VARCHAR(40),
  DicisionOperator VARCHAR(40),
  DicisionValue VARCHAR(255),
  BussinesClass VARCHAR(255),
  HandleClass VARCHAR(255),
  BussinesForm VARCHAR(255),
  JumpSel VARCHAR(10),
  BackSel VARCHAR(10),
  EndSel VARCHAR(10),
  NewProcess VARCHAR(255),
  DtType VARCHAR(40),
  TaskDt INT,
  X INT,
  Y INT,
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE WFFORWARD (
  UniversalID INT NOT NULL,
  Task VARCHAR(40),
  NextTask VARCHAR(40),
  TaskRole VARCHAR(255),
  TaskRoleOwner VARCHAR(255),
  TaskGroup VARCHAR(255),
  UserSel VARCHAR(10),
  DicisionResult VARCHAR(255),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WORKFLOW_TASK_VAR (
  id INT,
  taskvar VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE wftaskformula (
  Universalid INT NOT NULL,
  taskId VARCHAR(40),
  type VARCHAR(40),
  param VARCHAR(255),
  operator VARCHAR(40),
  paramValue VARCHAR(255),
  link VARCHAR(40),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WfForm (
  Universalid VARCHAR(40) NOT NULL,
  name VARCHAR(255),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WfFormItem (
  Universalid VARCHAR(40) NOT NULL,
  wfformid VARCHAR(40),
  type VARCHAR(40),
  title VARCHAR(255),
  name VARCHAR(255),
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE WFINSTANCE (
  UniversalID VARCHAR(40) NOT NULL,
  wfname VARCHAR(40),
  createdDate VARCHAR(19),
  createdUser VARCHAR(255),
  status VARCHAR(20),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE WFTASKINSTANCE (
  UniversalID VARCHAR(40) NOT NULL,
  wfid VARCHAR(40),
  pid VARCHAR(40),
  Users TEXT,
  Workflow VARCHAR(40),
  Task VARCHAR(40),
  LastUser VARCHAR(255),
  LastTask VARCHAR(40),
  SystemManagerUser VARCHAR(255),
  AppManagerUser VARCHAR(255),
  FromDate VARCHAR(19),
  Item1 VARCHAR(1000),
  status VARCHAR(20),
  PRIMARY KEY (UniversalID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The next two are joined with SELECT * to WFTASKINSTANCE: no other columns
CREATE TABLE WFTASKINSTANCECYCLEUSER (
  taskID VARCHAR(40),
  cycleUser VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE WFTASKINSTANCECYCLEOWNER (
  taskID VARCHAR(40),
  cycleUser VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE WFTASKINSTANCEVIEWUSER (
  taskID VARCHAR(40),
  viewUser VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- id is the task instance id (several approvals per id); UNIVERSALID, read by TraceProcess and WfTraceList, is the same id
CREATE TABLE T_WORKFLOW_APPROVAL (
  id VARCHAR(40),
  Task VARCHAR(40),
  WORKFLOW VARCHAR(40),
  Approval TEXT,
  Author VARCHAR(255),
  ApprovalDate VARCHAR(19),
  UNIVERSALID VARCHAR(40) AS (id) VIRTUAL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE T_WFINSTANCEVAR (
  Universalid VARCHAR(40) NOT NULL,
  instanceid VARCHAR(40),
  varname VARCHAR(255),
  varvalue TEXT,
  PRIMARY KEY (Universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Read but never written: views over the tables that are written
CREATE VIEW roleuser AS
  SELECT user_id AS id, role_id AS pid FROM T_USER_X_ROLE;

CREATE VIEW t_workflow AS
  SELECT UniversalID AS universalid, Workflow AS workflow FROM T_WORKFLOW_APP;

CREATE VIEW T_WORKFLOW_ITEM AS
  SELECT a.id AS UniversalID, b.wfid AS wfid, a.WORKFLOW AS workflow, a.Task AS task,
         a.Approval AS approval, a.Author AS author, a.ApprovalDate AS approvaldate
  FROM T_WORKFLOW_APPROVAL a LEFT JOIN WFTASKINSTANCE b ON b.UniversalID = a.id;

-- tables of the e-form "demo" that the pageflow entries in WEB-INF/pageflow/eform.xml name (seed.sql)
CREATE TABLE demo_main (
  universalid INT NOT NULL,
  subject VARCHAR(255),
  amount INT,
  kind VARCHAR(40),
  grade VARCHAR(40),
  author VARCHAR(255),
  memo TEXT,
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE demo_line (
  universalid VARCHAR(40) NOT NULL,
  pid VARCHAR(40),
  item VARCHAR(255),
  qty INT,
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE demo_tags (
  pid VARCHAR(40),
  dictid VARCHAR(40)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE demo_main_upload (
  universalid VARCHAR(40) NOT NULL,
  dataid VARCHAR(40),
  tablename VARCHAR(255),
  filename VARCHAR(255),
  filetype VARCHAR(10),
  filepos INT,
  PRIMARY KEY (universalid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
