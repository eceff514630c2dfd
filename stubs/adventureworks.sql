-- Stand-in for the SQL Server AdventureWorks sample database that GetPageServlet reads: only the
-- tables and columns its two queries use, with 25 customers. H2 runs it (MODE=MSSQLServer) on
-- each connection through INIT=RUNSCRIPT; see README.md.
CREATE SCHEMA Sales;
CREATE SCHEMA Person;
CREATE TABLE Sales.SalesTerritory (TerritoryID INT PRIMARY KEY, Name VARCHAR(50));
CREATE TABLE Person.Contact (ContactID INT PRIMARY KEY, FirstName VARCHAR(50), LastName VARCHAR(50),
	EmailAddress VARCHAR(50), Phone VARCHAR(25));
CREATE TABLE Sales.Customer (CustomerID INT PRIMARY KEY, TerritoryID INT, AccountNumber VARCHAR(10));
CREATE TABLE Sales.Individual (CustomerID INT PRIMARY KEY, ContactID INT);

INSERT INTO Sales.SalesTerritory VALUES (1, 'Northwest'), (2, 'Southwest'), (3, 'Central'), (4, 'Canada');

INSERT INTO Person.Contact VALUES
	(101, 'Jon', 'Yang', 'jon24@adventure-works.com', '1 (11) 500 555-0162'),
	(102, 'Eugene "Gene"', 'Huang', 'eugene10@adventure-works.com', '1 (11) 500 555-0110'),
	(103, 'Ruben', 'Torres', 'ruben35@adventure-works.com', NULL),
	(104, 'Christy', 'Zhu', 'christy12@adventure-works.com', '1 (11) 500 555-0162'),
	(105, 'Elizabeth', 'Johnson', 'elizabeth5@adventure-works.com', '1 (11) 500 555-0131'),
	(106, 'Julio', 'Ruiz', 'julio1@adventure-works.com', '1 (11) 500 555-0151'),
	(107, 'Janet', 'Alvarez', 'janet9@adventure-works.com', '1 (11) 500 555-0184'),
	(108, 'Marco', 'Mehta', 'marco14@adventure-works.com', '1 (11) 500 555-0126'),
	(109, 'Rob', 'Verhoff', 'rob4@adventure-works.com', '1 (11) 500 555-0164'),
	(110, 'Shannon', 'Carlson', 'shannon38@adventure-works.com', '1 (11) 500 555-0110'),
	(111, 'Jacquelyn', 'Suarez', 'jacquelyn20@adventure-works.com', '1 (11) 500 555-0169'),
	(112, 'Curtis', 'Lu', 'curtis9@adventure-works.com', '1 (11) 500 555-0141'),
	(113, 'Lauren', 'Walker', 'lauren41@adventure-works.com', '717-555-0164'),
	(114, 'Ian', 'Jenkins', 'ian47@adventure-works.com', '817-555-0185'),
	(115, 'Sydney', 'Bennett', NULL, '431-555-0156'),
	(116, 'Chloe', 'Young', 'chloe23@adventure-works.com', '208-555-0142'),
	(117, 'Wyatt', 'Hill', 'wyatt32@adventure-works.com', '135-555-0171'),
	(118, 'Shannon', 'Wang', 'shannon1@adventure-works.com', '1 (11) 500 555-0184'),
	(119, 'Clarence', 'Rai', 'clarence32@adventure-works.com', '1 (11) 500 555-0140'),
	(120, 'Luke', 'Lal', 'luke18@adventure-works.com', '262-555-0112'),
	(121, 'Jordan', 'King', 'jordan73@adventure-works.com', '550-555-0163'),
	(122, 'Destiny', 'Wilson', 'destiny7@adventure-works.com', '622-555-0158'),
	(123, 'Ethan', 'Zhang', 'ethan20@adventure-works.com', '589-555-0185'),
	(124, 'Seth', 'Edwards', 'seth46@adventure-works.com', '452-555-0188'),
	(125, 'Russell', 'Xie', 'russell7@adventure-works.com', '746-555-0164');

INSERT INTO Sales.Customer SELECT X, MOD(X, 4) + 1, 'AW' || LPAD(CAST(X AS VARCHAR), 8, '0')
	FROM SYSTEM_RANGE(11000, 11024);
INSERT INTO Sales.Individual SELECT X, X - 10899 FROM SYSTEM_RANGE(11000, 11024);
