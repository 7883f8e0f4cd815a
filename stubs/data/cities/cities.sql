-- Source of src/main/res/raw/cities (the city database the clock-weather widget copies on first use).
-- Rebuild: sqlite3 src/main/res/raw/cities < stubs/data/cities/cities.sql
CREATE TABLE city (name TEXT, province TEXT, code TEXT, fullpinyin TEXT, shortpinyin TEXT);
CREATE TABLE hotcity (name TEXT, code TEXT);
INSERT INTO city VALUES ('北京', '北京', '101010100', ',beijing', ',bj');
INSERT INTO city VALUES ('海淀', '北京', '101010200', ',haidian', ',hd');
INSERT INTO city VALUES ('朝阳', '北京', '101010300', ',chaoyang', ',cy');
INSERT INTO city VALUES ('上海', '上海', '101020100', ',shanghai', ',sh');
INSERT INTO city VALUES ('天津', '天津', '101030100', ',tianjin', ',tj');
INSERT INTO city VALUES ('重庆', '重庆', '101040100', ',chongqing', ',cq');
INSERT INTO city VALUES ('北碚', '重庆', '101040800', ',beibei', ',bb');
INSERT INTO city VALUES ('广州', '广东', '101280101', ',guangzhou', ',gz');
INSERT INTO city VALUES ('深圳', '广东', '101280601', ',shenzhen', ',sz');
INSERT INTO city VALUES ('杭州', '浙江', '101210101', ',hangzhou', ',hz');
INSERT INTO city VALUES ('南京', '江苏', '101190101', ',nanjing', ',nj');
INSERT INTO city VALUES ('苏州', '江苏', '101190401', ',suzhou', ',sz');
INSERT INTO city VALUES ('武汉', '湖北', '101200101', ',wuhan', ',wh');
INSERT INTO city VALUES ('成都', '四川', '101270101', ',chengdu', ',cd');
INSERT INTO city VALUES ('西安', '陕西', '101110101', ',xian', ',xa');
INSERT INTO hotcity VALUES ('北京', '101010100');
INSERT INTO hotcity VALUES ('上海', '101020100');
INSERT INTO hotcity VALUES ('天津', '101030100');
INSERT INTO hotcity VALUES ('重庆', '101040100');
INSERT INTO hotcity VALUES ('广州', '101280101');
INSERT INTO hotcity VALUES ('深圳', '101280601');
INSERT INTO hotcity VALUES ('杭州', '101210101');
INSERT INTO hotcity VALUES ('南京', '101190101');
INSERT INTO hotcity VALUES ('成都', '101270101');
