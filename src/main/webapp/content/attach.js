// Record attachments: the upload widget (oa:file tag, FileService.bulid) and the functions its file list calls.
function attachSend(method, url, body) {
	var x = new XMLHttpRequest();
	x.open(method, url, true);
	x.onload = function() { document.getElementById('output1').innerHTML = x.responseText; };
	x.send(body);
	return false;
}
function attachArgs() {
	return '&id=' + encodeURIComponent(document.getElementById('file-id').value) + '&path=' + encodeURIComponent(document.getElementById('file-path').value);
}
function removeFile(fileId, code) {
	if (confirm('Remove this file?')) attachSend('GET', 'AjaxRemoveFile.do?file=' + encodeURIComponent(fileId) + '&code=' + code + attachArgs());
}
function modify(i, fileId, code) {
	var name = prompt('Name', document.getElementById(i + '1').innerText);
	var type = name == null ? null : prompt('Type: 0 small, 1 large, 2 medium, 3 deleted', '1');
	var pos = type == null ? null : prompt('Position', document.getElementById(i + '4').innerText);
	if (pos != null) attachSend('GET', 'AjaxModifyFile.do?fileId=' + encodeURIComponent(fileId) + '&code=' + code + '&fileName=' + encodeURIComponent(encodeURIComponent(name))
			+ '&fileType=' + encodeURIComponent(type) + '&filePos=' + encodeURIComponent(pos) + attachArgs());
}
function seeFile(path, id, fileId) {
	window.open(document.querySelector('#output1 img[src$="/' + fileId + '"]').src);
}
(function() {
	var f = document.getElementById('attach-form'), b = document.getElementById('btnforupload');
	if (!f) return;
	f.onsubmit = function() { return attachSend('POST', f.action, new FormData(f)); };
	if (b) b.onclick = f.onsubmit;
})();
