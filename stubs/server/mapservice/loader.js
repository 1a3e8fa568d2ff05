/*
 * The loader script that the map-service stand-in (MapService.java) answers at /cgi/loader.cgi.
 * ZDC.Map: a plain renderer of markers and lines on a Web Mercator plane (no map tiles).
 * ZDC.Search: the service's JSONP search; the app's library rewrites its request so that it goes
 * signed through Android.doSearch and the answer is run in the page.
 */
var ZDC = {};
ZDC._SEARCHCGI_DIR = "@SEARCHCGI_DIR@";

// the map: markers and lines around a centre at a zoom level (1 to 18); drag to move, +/- to zoom
ZDC.Map = function (element, lat, lon, zoom) {
    var map = this;
    var start = null;
    this.element = element;
    this.lat = lat;
    this.lon = lon;
    this.zoom = zoom;
    this.shapes = [];
    this.onchange = null;
    element.style.overflow = "hidden";
    element.addEventListener("pointerdown", function (e) {
        start = {x: e.clientX, y: e.clientY};
    });
    element.addEventListener("pointerup", function (e) {
        if (start && Math.abs(start.x - e.clientX) + Math.abs(start.y - e.clientY) > 8) {
            map.moveBy(start.x - e.clientX, start.y - e.clientY);
        }
        start = null;
    });
    this.draw();
};

ZDC.Map.prototype.world = function (lat, lon) {
    var size = 256 * Math.pow(2, this.zoom);
    var s = Math.sin(lat * Math.PI / 180);
    return {x: (lon + 180) / 360 * size, y: (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
};

ZDC.Map.prototype.moveBy = function (dx, dy) {
    var size = 256 * Math.pow(2, this.zoom);
    var c = this.world(this.lat, this.lon);
    var n = Math.PI - 2 * Math.PI * (c.y + dy) / size;
    this.setCenter(180 / Math.PI * Math.atan(Math.sinh(n)), (c.x + dx) / size * 360 - 180);
};

// where a point shows: the centre sits in the middle of the element
ZDC.Map.prototype.pixel = function (lat, lon) {
    var p = this.world(lat, lon);
    var c = this.world(this.lat, this.lon);
    return {x: p.x - c.x + this.element.clientWidth / 2, y: p.y - c.y + this.element.clientHeight / 2};
};

ZDC.Map.prototype.setCenter = function (lat, lon) {
    this.lat = lat;
    this.lon = lon;
    this.changed();
};

ZDC.Map.prototype.setZoom = function (zoom) {
    this.zoom = Math.max(1, Math.min(18, zoom));
    this.changed();
};

ZDC.Map.prototype.changed = function () {
    this.draw();
    if (this.onchange) {
        this.onchange(this.lat, this.lon, this.zoom);
    }
};

ZDC.Map.prototype.addMarker = function (lat, lon, label, color) {
    this.shapes.push({lat: lat, lon: lon, label: label, color: color});
    this.draw();
};

// points: [[lat, lon], ...]
ZDC.Map.prototype.addLine = function (points, color) {
    this.shapes.push({points: points, color: color});
    this.draw();
};

ZDC.Map.prototype.draw = function () {
    var map = this;
    var svgNs = "http://www.w3.org/2000/svg";
    var svg = document.createElementNS(svgNs, "svg");
    this.element.innerHTML = "";
    svg.setAttribute("style", "position:absolute;left:0;top:0;width:100%;height:100%");
    this.element.appendChild(svg);
    this.shapes.forEach(function (shape) {
        if (shape.points) {
            var line = document.createElementNS(svgNs, "polyline");
            line.setAttribute("points", shape.points.map(function (p) {
                var q = map.pixel(p[0], p[1]);
                return q.x + "," + q.y;
            }).join(" "));
            line.setAttribute("style", "fill:none;stroke-width:4;stroke:" + shape.color);
            svg.appendChild(line);
        } else {
            var p = map.pixel(shape.lat, shape.lon);
            var marker = document.createElement("div");
            marker.textContent = shape.label;
            marker.setAttribute("style", "position:absolute;left:" + p.x + "px;top:" + p.y + "px;transform:translate(-50%,-100%);"
                + "padding:2px 4px;font-size:12px;white-space:nowrap;color:#fff;background:" + shape.color);
            map.element.appendChild(marker);
        }
    });
    ["+", "-"].forEach(function (sign, i) {
        var button = document.createElement("button");
        button.textContent = sign;
        button.setAttribute("style", "position:absolute;left:8px;width:40px;height:40px;top:" + (8 + 48 * i) + "px");
        button.onclick = function () {
            map.setZoom(map.zoom + (sign === "+" ? 1 : -1));
        };
        map.element.appendChild(button);
    });
};

// a search of the service (cgi under the search directory, query "a=1&b=2"): JSONP answered as _<n>(result);
ZDC._n = 0;
ZDC.Search = function (cgi, query, callback) {
    var n = ZDC._n++;
    window["_" + n] = function (result) {
        var script = document.getElementById("callback_" + n);
        if (script) {
            script.parentNode.removeChild(script);
        }
        delete window["_" + n];
        callback(result);
    };
    this.send(cgi + "?" + query, n);
};

ZDC.Search.prototype.send = function (path, n) {
    var $s = document.createElement("script");this.u = ZDC._SEARCHCGI_DIR + path + "&callback=_" + n;
    $s.type = "text/javascript"; $s.src = this.u; $s.id = "callback_" + n;
    document.getElementsByTagName("head")[0].appendChild($s);
};
