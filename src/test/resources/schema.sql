-- Run by INIT on every new connection: safe to repeat.
CREATE TABLE IF NOT EXISTS dept (dept INT PRIMARY KEY, deptname VARCHAR(40));
CREATE TABLE IF NOT EXISTS emp (id INT PRIMARY KEY, dept INT, name VARCHAR(40), salary INT, hired DATE);
CREATE TABLE IF NOT EXISTS note (id INT PRIMARY KEY, text VARCHAR(80), written DATE);
MERGE INTO dept KEY(dept) VALUES (1, 'Sales'), (2, 'IT');
MERGE INTO emp KEY(id) VALUES (1, 1, 'Ann', 100, DATE '2020-03-01'), (2, 1, 'Bob', 200, DATE '2021-06-15'),
  (3, 2, 'Cid', 300, DATE '2021-01-10');
