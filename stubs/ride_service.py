#!/usr/bin/env python3
"""Stand-in for the app's ride service, which can't be had here.

Serves app/selsafarsdriver.php, app/cancelsafar.php and app/restartsafar.php (POST form fields
idsafar and uniccod) on 127.0.0.1. Trips and drivers' offers come from a JSON file, read afresh on
each request so offers can be added while it runs:
  {"trips": [{"idsafar": "7", "uniccod": "u1"}], "offers": [{"idsafar": "7", "melicod": ..., ...}]}
Trips start open; cancel closes an open trip, restart reopens a cancelled one.
Usage: python3 stubs/ride_service.py DATA.json [PORT]
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

KEYS = ("melicod", "fullname", "namecar", "systemcar", "carcolor", "modelcar", "picurl", "price",
        "idsafar", "duration", "distance")
cancelled = set()


class RideService(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        with open(sys.argv[1], encoding="utf-8") as f:
            data = json.load(f)
        trip = form.get("idsafar")
        known = any(t["idsafar"] == trip and t["uniccod"] == form.get("uniccod") for t in data["trips"])
        is_open = known and trip not in cancelled
        page = self.path.rsplit("/", 1)[-1]
        if page == "selsafarsdriver.php":
            offers = [{k: str(o[k]) for k in KEYS} for o in data["offers"] if o["idsafar"] == trip]
            body = json.dumps(offers, ensure_ascii=False) if is_open else "0"
        elif page == "cancelsafar.php":
            body = "1" if is_open else "0"
            if is_open:
                cancelled.add(trip)
        elif page == "restartsafar.php":
            body = "1" if known and trip in cancelled else "0"
            if body == "1":
                cancelled.remove(trip)
        else:
            self.send_error(404)
            return
        payload = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
    print(f"ride service stand-in on http://127.0.0.1:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), RideService).serve_forever()
