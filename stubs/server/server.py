#!/usr/bin/env python3
"""Plain stand-in for the app's web server (its ~200 actions are not rebuilt).

For POST <anything>/v10/<Action> it prints the action and the request body, and answers with the
file <Action>.json from the data folder (an MciResult: Success, Msg, Content, Zip), else
Success:false with a message naming the action. GET serves the files of the data folder (pages,
images) as they are.

    python3 stubs/server/server.py --data DIR [--port N]

The default port is the one in the app's server_root string resource.
"""
import argparse
import functools
import json
import os
import re
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer

DEFAULT_PORT = 18080
ACTION = re.compile(r'/v10/([^/?#]+)/?(?:[?#].*)?$')


class Handler(SimpleHTTPRequestHandler):

    def do_POST(self):
        match = ACTION.search(self.path)
        if not match:
            self.send_error(404)
            return
        action = match.group(1)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8', errors='replace')
        print('%s %s' % (action, body), flush=True)
        path = os.path.join(self.directory, action + '.json')
        if os.path.isfile(path):
            with open(path, 'rb') as f:
                reply = f.read()
        else:
            reply = json.dumps({'Success': False, 'Msg': 'no reply for action ' + action,
                                'Content': None, 'Zip': False},
                               ensure_ascii=False, separators=(',', ':')).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


def main():
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('--data', required=True, help='folder with <Action>.json replies and static files')
    parser.add_argument('--port', type=int, default=DEFAULT_PORT)
    args = parser.parse_args()
    handler = functools.partial(Handler, directory=os.path.abspath(args.data))
    server = ThreadingHTTPServer(('localhost', args.port), handler)
    print('serving %s on port %d' % (os.path.abspath(args.data), args.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    sys.exit(main())
