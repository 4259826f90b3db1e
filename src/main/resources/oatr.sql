CREATE TABLE IF NOT EXISTS t_oatr_reviewobject (fid BIGINT PRIMARY KEY, fpersonid BIGINT, fabnormalinfo VARCHAR(255), fabnormaltype VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_oatr_reservetalent (fid BIGINT PRIMARY KEY, fpersonid BIGINT, fname VARCHAR(100), fnumber VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_oatr_talentmap (fid BIGINT PRIMARY KEY, factivityid BIGINT, fnumber VARCHAR(50), fxdimension VARCHAR(50), fydimension VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_oatr_talentmapgrid (fid BIGINT PRIMARY KEY, fmapid BIGINT, fposition VARCHAR(50), fxmin DECIMAL(19,4), fxmax DECIMAL(19,4), fymin DECIMAL(19,4), fymax DECIMAL(19,4));
