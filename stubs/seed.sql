-- Stand-in database contents for the start (README): the schema, then a few rows of two clouds.
RUNSCRIPT FROM 'classpath:renvaLia/model/schema.sql';
INSERT INTO FIN$SEC_USR VALUES (1, 'Asha', 'C1'), (2, 'Bilal', 'C1'), (3, 'Chen', 'C2');
INSERT INTO FIN$SEC_ROLE VALUES (1, 'Administrator', 'C1'), (2, 'Dealer', 'C1'), (3, 'Administrator', 'C2');
INSERT INTO FIN$TKR VALUES (10, 'Rates', 'C1'), (11, 'Metals', 'C1'), (12, 'Energy', 'C2');
INSERT INTO FIN$ORG VALUES ('O1', 'North branch', 'C1', 'H1'), ('O2', 'South branch', 'C1', 'H1'),
    ('O9', 'Head office', 'C2', 'H9');
INSERT INTO FIN$SEC_TKR_USR (FIN_TKR_SLOC_ID, FIN_TKR_ID, FIN_TKR_USR_ID, FIN_TKR_POS, USR_ID_CREATE,
    USR_ID_CREATE_DT, DEL_FLG, FIN_TKR_CLD_ID, FIN_TKR_HO_ORG_ID, FIN_TKR_ORG_ID) VALUES
    (1, 10, 1, 1, 1, SYSDATE, 'N', 'C1', 'H1', 'O1'),
    (1, 11, 1, 2, 1, SYSDATE, 'N', 'C1', 'H1', 'O2'),
    (1, 10, 2, 0, 1, SYSDATE, 'N', 'C1', 'H1', 'O1'),
    (2, 11, 1, 1, 1, SYSDATE, 'N', 'C1', 'H1', 'O1'),
    (1, 12, 3, 1, 3, SYSDATE, 'N', 'C2', 'H9', 'O9');
