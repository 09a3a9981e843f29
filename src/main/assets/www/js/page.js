/*
 * The shared script of the app's web pages: the page side of CommonActivity's convention.
 * - Once a page has loaded, CommonActivity calls init(<start data>): the default init keeps the data in
 *   window.data and shows it in #start; a page may define its own init.
 * - Buttons call the Java side through the interface "omadroid" (omadroid.method(args)); scanner input
 *   arrives as typed text ending in Enter (onEnter), or through functions the Java side pushes (setCode ...).
 * - The Java side answers with javascript:<callback>(<json>): callbacks(...) defines each named callback
 *   as show(), which prints the message and the rows of the answer in #out.
 * - Pop-up windows: openWin(id)/closeWin(id) tell CommonActivity (winDoms) so that Back closes them first.
 */
function $(id) { return document.getElementById(id); }

function val(id) { return $(id) ? $(id).value.trim() : ''; }

/** The values of the named fields as a JSON string (the form the Java side parses). */
function form() {
  var o = {};
  for (var i = 0; i < arguments.length; i++) o[arguments[i]] = val(arguments[i]);
  return JSON.stringify(o);
}

/** form() under a name no element has: an inline onclick handler looks form up on its button first (button.form). */
var fields = form;

/** The start data merged with the named fields, as a JSON string. */
function withData() {
  var o = JSON.parse(form.apply(null, arguments));
  var d = typeof window.data === 'object' && window.data ? window.data : {};
  for (var k in d) if (!(k in o)) o[k] = d[k];
  return JSON.stringify(o);
}

function init(data) {
  window.data = typeof data === 'string' ? data : (data || {});
  if ($('start')) $('start').textContent = typeof data === 'string' ? data : JSON.stringify(data);
}

function rowsOf(answer) {
  if (Array.isArray(answer)) return answer;
  for (var k in answer) if (Array.isArray(answer[k])) return answer[k];
  for (var k2 in answer) if (answer[k2] && Array.isArray(answer[k2].list)) return answer[k2].list;
  return [];
}

function table(rows) {
  if (!rows.length) return '';
  var cols = Object.keys(rows[0]), h = '<table><tr>';
  cols.forEach(function (c) { h += '<th>' + c + '</th>'; });
  rows.forEach(function (r) {
    h += '</tr><tr>';
    cols.forEach(function (c) { h += '<td>' + (typeof r[c] === 'object' ? JSON.stringify(r[c]) : r[c]) + '</td>'; });
  });
  return h + '</tr></table>';
}

/** Shows an answer: its message (msg or resultMsg) and its rows. */
function show(answer) {
  if (typeof answer === 'string') { try { answer = JSON.parse(answer); } catch (e) { answer = { msg: answer }; } }
  answer = answer || {};
  var ok = answer.status ? /^[STMC]$/.test(answer.status) : answer.success === true || answer.success === 'S';
  var msg = answer.msg || answer.resultMsg || (ok ? '成功' : '');
  $('out').innerHTML = '<p class="' + (ok ? 'ok' : 'err') + '">' + msg + '</p>' + table(rowsOf(answer));
  window.last = answer;
}

/** Defines each named callback as show (a page may define its own afterwards). */
function callbacks() {
  for (var i = 0; i < arguments.length; i++) if (!window[arguments[i]]) window[arguments[i]] = show;
}

/** Enter on a scan field runs fn (the handheld's scanner ends its input with Enter). */
function onEnter(id, fn) {
  $(id).addEventListener('keydown', function (e) { if (e.keyCode === 13) fn(); });
}

/** Scanner values pushed by the Java side land in the field named by the setter. */
function setter(name, id) { window[name] = function (code) { $(id).value = code; }; }

function openWin(id) { $(id).style.display = 'block'; if (window.winDoms) winDoms.open(id); }

function closeWin(id) { $(id).style.display = 'none'; if (window.winDoms) winDoms.close(id); }

function closeWinDom(id) { closeWin(id); }
