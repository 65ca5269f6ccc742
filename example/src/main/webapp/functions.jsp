<%@ page contentType="text/plain" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="mp" uri="http://mp.com/utils/web" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<mp:faces>
<c:set var="m" value="${mp:evalJSON('{a: 1}')}"/>
<c:set var="people" value="${mp:evalJSON('[{\"name\": \"Ann\", \"n\": 1}, {\"name\": \"Bob\", \"n\": 2}]')}"/>
<c:set var="bean" value="${mp:getJSFBean('demo')}"/>
call=${mp:call(bean, 'getName')} call1=${mp:call1('abc', 'concat', 'def')} call2=${mp:call2(m, 'put', 'b', 2)}
setField=${mp:setField(m, 'c', null)}${mp:getField(m, 'b')} toJSON=${mp:toJSON(m)} asList=${mp:asList(m)}
pluck=${mp:join(mp:pluck(people, 'name'), '+')} contains=${mp:contains(mp:pluck(people, 'name'), 'Bob')} sum=${mp:sum(mp:pluck(people, 'n'))}
select=${mp:toJSON(mp:select(pageContext, people, 'this.n > 1'))} selectFirst=${mp:selectFirst(pageContext, people, 'this.n > 0').name}
testEL=${mp:testEL(pageContext, '1 < 2')} evalEL=${mp:evalEL(pageContext, '2 + 3')}
attr=${mp:attr(bean.element, 'id')} attrs=${mp:attrs(bean.element).name}
concat=${mp:concat('a', null)}${mp:concat3('b', 'c', 'd')}${mp:concat4('e', 'f', 'g', 'h')}${mp:concat5('i', 'j', 'k', 'l', 'm')}
join=${mp:join(mp:split('x::y::z', '::'), '/')} range=${mp:range(3, 1)[2]} lastIndexOf=${mp:lastIndexOf('banana', 'a')}
string=${mp:string(5)} integer=${mp:integer(2.9) + mp:integer('4')} decimal=${mp:decimal('2.5')} instanceOf=${mp:instanceOf(m, 'java.util.Map')}
dates=${mp:toDate('2024-02-29').date},${mp:toDateTime('2024-02-29 10:30').hours},${mp:date().hours},${mp:now().time > 0}
nl2br=${mp:nl2br(param.text)} hasPermission=${mp:hasPermission(pageContext, 'admin')}${mp:print('functions page')}
</mp:faces>
