{"img":"http://imp.sandbox.example/splash.png","link":"http://imp.sandbox.example/page.html",
"duration":3000,"expire":4102444800000,"clickData":"demo","exmetUrl":"http://imp.sandbox.example/exmet.ashx"}
