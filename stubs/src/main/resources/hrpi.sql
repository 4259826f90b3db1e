-- Stand-in for HR's change records, read by the ExternalService stand-in.
CREATE TABLE IF NOT EXISTS t_hrpi_chgrecord (fid BIGINT PRIMARY KEY, fpersonid BIGINT, fname VARCHAR(100), foldnumber VARCHAR(50), fnumber VARCHAR(50));
