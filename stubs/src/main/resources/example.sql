-- Example rows for example.HostExample: HR change records and the app's review data.
INSERT INTO t_hrpi_chgrecord VALUES (1001, 1, NULL, NULL, NULL), (1002, 2, NULL, NULL, NULL),
    (1003, 3, '王小五', NULL, NULL), (1004, 3, NULL, 'E003', 'E103');
INSERT INTO t_oatr_reviewobject VALUES (1, 1, NULL, NULL), (2, 1, NULL, NULL), (3, 2, NULL, NULL), (4, 3, NULL, NULL);
INSERT INTO t_oatr_reservetalent VALUES (1, 3, '王五', 'E003'), (2, 4, '赵六', 'E004');
INSERT INTO t_oatr_talentmap VALUES (1, 100, 'TM-001', 'performance', 'potential');
INSERT INTO t_oatr_talentmapgrid VALUES (1, 1, '待提升', 0, 50, 0, 50), (2, 1, '潜力之星', 0, 50, 50, 101),
    (3, 1, '绩效之星', 50, 101, 0, 50), (4, 1, '超级明星', 50, 101, 50, 101);
