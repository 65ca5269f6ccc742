-- Run by INIT on every new connection: safe to repeat.
CREATE TABLE IF NOT EXISTS emp (id INT PRIMARY KEY, name VARCHAR(40), salary INT);
MERGE INTO emp KEY(id) VALUES (1, 'Ann', 100), (2, 'Bob', 200), (3, 'Cid', 300);
